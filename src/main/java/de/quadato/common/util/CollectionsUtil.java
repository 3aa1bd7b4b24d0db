/*
 * Static helpers that turn iterables, arrays and collections into new lists by projecting, sorting
 * by an extracted key, slicing, filtering, set-style difference, union and de-duplication, and
 * that compare or wrap them read-only. Most results are fresh ArrayList copies. Null input is
 * handled per method: some throw IllegalArgumentException, some return an empty list and others
 * return null. Sorting pairs each element with its key in a LocalKeyValuePair, sorts the pairs
 * with a comparer built from the caller's Comparator, and then unwraps the elements. ListWrapper
 * snapshots an Iterable so that it can be used as an Enumerable.
 */
package de.quadato.common.util;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import comparers.ArrayEqualityComparer;
import comparers.ArrayPairKeyComparer;
import comparers.PairKeyComparer;

import contracts.EqualityComparer;
import contracts.Predicate;
import contracts.Selector;

import de.quadato.common.collections.KeyValuePair;
import de.quadato.common.exceptions.ArgumentOutOfRangeException;

import equality.DefaultEqualityComparer;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import predicates.ItemPredicate;

import sequences.Enumerable;

import sync.SynchronizedIterable;
import sync.SynchronizedList;

public final class CollectionsUtil {
  /**
   * Copies the sequence once in the constructor, so later changes to the source are not seen;
   * every member delegates to the items list.
   */
  public static final class ListWrapper<T> implements Enumerable<T> {
    public final ArrayList<T> items = new ArrayList<>();

    @Override
    public final boolean contains(final T item) {
      return items.contains(item);
    }

    @Override
    public final T get(@IntRange(from = 0) final int index) {
      return items.get(index);
    }

    @Override
    @IntRange(from = 0)
    public final int getSize() {
      return items.size();
    }

    @IntRange(from = -1)
    @Override
    public final <U extends T> int indexOf(final U item) {
      return items.indexOf(item);
    }

    @Override
    public final boolean isEmpty() {
      return items.isEmpty();
    }

    @NonNull
    @Override
    public final Iterator<T> iterator() {
      return items.iterator();
    }

    @NonNull
    @Override
    public final T[] toArray(final T[] a) {
      return items.toArray(a);
    }

    /**
     * The runtime type is Object[] whatever T is, because it is copied from an Object[]; toArray()
     * passes a fresh zero-length copy, so ArrayList allocates a new Object[] sized to the items.
     */
    @SuppressWarnings("unchecked")
    public final T[] emptyArray = (T[]) Arrays.copyOf(new Object[]{null}, 0);
    @NonNull
    @Override
    public final Object[] toArray() {
      return items.toArray(Arrays.copyOf(emptyArray, 0));
    }

    /**
     * A null sequence fails in the for-each with a NullPointerException.
     */
    public ListWrapper(final Iterable<T> sequence) {

      for (final T t : sequence)
        this.items.add(t);
    }
  }

  /**
   * Results keep source order; any exception from the selector, checked or not, is wrapped in a
   * RuntimeException, and iteration stops there.
   */
  @NonNull
  public static <T, R> List<R> selectList(final Iterable<? extends T> source, final Selector<T, R> selector) {
    if (source == null)
      throw new IllegalArgumentException("source is null");

    if (selector == null)
      throw new IllegalArgumentException("selector is null");

    final ArrayList<R> result = new ArrayList<>();
    for (final T item : source)
      try {
        result.add(selector.select(item));
      } catch (final Exception e) {
        throw new RuntimeException("Exception during selection.", e);
      }

    return result;
  }

  /**
   * Same projection as selectList, over an array; a null source gives IllegalArgumentException.
   */
  @NonNull
  public static <T, R> List<R> selectArray(final T[] source, final Selector<T, R> selector) {
    if (source == null)
      throw new IllegalArgumentException("source is null");

    final ArrayList<R> result = new ArrayList<>();
    for (final T item : source)
      try {
        result.add(selector.select(item));
      } catch (final Exception e) {
        throw new RuntimeException("Exception during selection.", e);
      }

    return result;
  }

  /**
   * Compares in iteration order, position by position, so [1, 2] and [2, 1] are not equal; two
   * null collections are equal.
   */
  public static <T> boolean collectionsEqual(final Collection<T> source1, final Collection<T> source2) {
    return arraysEqual(source1 == null ? null : source1.toArray(), source2 == null ? null : source2.toArray(),
                       DefaultEqualityComparer.INSTANCE);
  }

  /**
   * Two nulls give true and exactly one null gives false; a length mismatch gives false before the
   * comparer is called, and the loop returns at the first unequal pair.
   */
  public static <T> boolean arraysEqual(final T[] array1, final T[] array2, final @Nullable EqualityComparer<T> comparer) {
    if (array1 == null || array2 == null)
      return array1 == array2;

    if (array2.length != array1.length)
      return false;

    for (int i = 0; i < array1.length; i++)
      if (!comparer.areEqual(array1[i], array2[i]))
        return false;

    return true;
  }

  /**
   * Concrete pair type that holds (key, element) while sorting.
   */
  public static class LocalKeyValuePair<K1, V1> extends KeyValuePair<K1, V1> {
    public LocalKeyValuePair(final K1 key, final V1 value) {
      super(key, value);
    }
  }

  /**
   * Builds (key, element) pairs, sorts them by key and returns only the elements; Collections.sort
   * is stable, so elements with equal keys keep their source order.
   */
  @NonNull
  public static <T, I> List<T> orderBy(final Iterable<? extends T> source, final Selector<T, I> keySelector,
                                       final Comparator<I> comparer) {
    if (source == null)
      throw new IllegalArgumentException("source is null");

    if (comparer == null)
      throw new IllegalArgumentException("comparator is null");

    final PairKeyComparer kvcomparator = new PairKeyComparer(comparer);

    // The iteration and sort both run while holding the lock the iterable exposes, so other users
    // of that lock cannot change it mid-read.
    if (source instanceof SynchronizedIterable)
      synchronized (((SynchronizedIterable) source).getLock()) {
        final ArrayList<LocalKeyValuePair<I, T>> kvalist = new ArrayList<>();

        for (final T cur : source)
          try {
            kvalist.add(new LocalKeyValuePair<>(keySelector.select(cur), cur));
          } catch (final Exception e) {
            // Unlike selectList, selector failures here surface as IllegalArgumentException.
            throw new IllegalArgumentException("selector threw an exception", e);
          }

        Collections.sort(kvalist, kvcomparator);

        final ArrayList<T> result = new ArrayList<>();
        for (final LocalKeyValuePair<I, T> kvp : kvalist)
          result.add(kvp.getValue());

        return result;
      }

    // Unsynchronized path, with the same steps as the locked branch.
    final ArrayList<LocalKeyValuePair<I, T>> kvalist = new ArrayList<>();

    for (final T cur : source)
      try {
        kvalist.add(new LocalKeyValuePair<>(keySelector.select(cur), cur));
      } catch (final Exception e) {
        throw new IllegalArgumentException("selector threw an exception", e);
      }

    Collections.sort(kvalist, kvcomparator);

    final ArrayList<T> result = new ArrayList<>();
    for (final LocalKeyValuePair<I, T> kvp : kvalist)
      result.add(kvp.getValue());

    return result;
  }

  /**
   * Array form of orderBy, which uses ArrayPairKeyComparer for the key comparison.
   */
  @NonNull
  public static <T, I> List<T> orderArrayBy(final T[] source, final Selector<T, I> keySelector,
                                            final Comparator<I> comparer) {
    if (source == null)
      throw new IllegalArgumentException("source is null");

    if (comparer == null)
      throw new IllegalArgumentException("comparator is null");

    final ArrayPairKeyComparer kvcomparator = new ArrayPairKeyComparer(comparer);
    
    final ArrayList<LocalKeyValuePair<I, T>> kvalist = new ArrayList<>();

    for (final T cur : source)
      try {
        kvalist.add(new LocalKeyValuePair<>(keySelector.select(cur), cur));
      } catch (final Exception e) {
        throw new IllegalArgumentException("selector threw an exception", e);
      }

    Collections.sort(kvalist, kvcomparator);

    final ArrayList<T> result = new ArrayList<>();
    for (final LocalKeyValuePair<I, T> kvp : kvalist)
      result.add(kvp.getValue());

    return result;
  }

  /**
   * Example: positionStart 2 and itemCount 3 over [a,b,c,d,e,f] skip a and b, add c, d and e, then
   * break at f; a range past the end just yields fewer items.
   */
  @NonNull
  public static <T> List<T> sliceRange(final Iterable<T> values, @IntRange(from = 0) final int positionStart,
                                       @IntRange(from = 0) final int itemCount) {
    if (values == null)
      throw new IllegalArgumentException("values is null");

    int _positionStart = positionStart;
    int _itemCount = itemCount;

    if (_positionStart < 0)
      throw new ArgumentOutOfRangeException("positionStart < 0");

    if (_itemCount < 0)
      throw new ArgumentOutOfRangeException("itemCount < 0");

    final ArrayList<T> result = new ArrayList<>();

    for (final T cur : values) {
      // skip the first positionStart elements
      _positionStart--;
      // The counter is decremented before the test, so exactly positionStart elements reach this
      // continue.
      if (_positionStart >= 0)
        continue;

      // Post-decrement compares the old value, so exactly itemCount elements are added; the break
      // stops iteration as soon as the slice is full.
      if (_itemCount-- > 0)
        result.add(cur);
      else
        break;
    }

    return result;
  }

  /**
   * Count 0 or less gives an immutable empty list; otherwise the first min(count, length) elements
   * are copied into a fixed-size list, e.g. count 5 on a 3-element array gives 3 elements.
   */
  @NonNull
  public static <T> List<T> takeArray(final T[] source, final int count) {
    if (count <= 0)
      return Collections.emptyList();

    return Arrays.asList(Arrays.copyOf(source, Math.min(count, source.length)));
  }

  /**
   * A null sequence gives an immutable empty list; a null predicate returns a mutable copy of
   * every element through toList.
   */
  @NonNull
  public static <T> List<T> filter(final Iterable<T> en, final Predicate<T> pred) {
    if (en == null)
      return Collections.emptyList();

    if (pred != null) {
      final ArrayList<T> res = new ArrayList<>();
      for (final T element : en)
        if (pred.test(element))
          res.add(element);

      return res;
    }

    return toList(en);
  }

  /**
   * @return {@literal true} als ungültige oder leere Sequenz
   */
  public static <T> boolean all(final Iterable<T> en, final Predicate<T> pred) {
    // Stops at the first element the predicate rejects.
    if (en != null)
      for (final T element : en)
        if (!pred.test(element))
          return false;

    return true;
  }

  /**
   * The array's runtime type is Object[] for any E, because it is copied from an Object[];
   * castList reads its component type.
   */
  public static final class ArrayHolder<E> {
    @SuppressWarnings("unchecked")
    public final E[] array = (E[]) Arrays.copyOf(new Object[]{null}, 0);
  }

  /**
   * Null gives null and an empty list gives a new mutable ArrayList; otherwise the elements are
   * copied into an Object[] and returned as a fixed-size list backed by that copy.
   */
  public static <T, E> List<T> castList(final List<E> sequence) throws
                                                                                                             ClassCastException {
    if (sequence == null)
      return null;

    int len;
    final ArrayHolder<T> dumbForGenericsWorkAroundA = new ArrayHolder<>();
    if ((len = sequence.size()) == 0)
      return new ArrayList<>();

    // array of the holder's element type, which is Object after erasure
    final Object[] array = (Object[]) Array.newInstance(dumbForGenericsWorkAroundA.array.getClass().getComponentType(), len);

    for (int i = 0; i < len; i++) {
      try {
        array[i] = sequence.get(i);
      } catch (final ClassCastException e) {

        final String msg = new StringBuilder()
            .append(sequence.get(i) == null ? "<null>" : sequence.get(i).toString())
            .append(" can\'t be cast.")
            .toString();

        throw new ClassCastException(msg);
      }
    }

    return Arrays.asList((T[]) array);
  }

  /**
   * A null item matches only null elements, with or without a comparer; otherwise
   * comparer.areEqual(element, item) is used if given, else item.equals(element), returning at the
   * first match.
   */
  public static <T, I extends T> boolean containsItem(final I item, final Iterable<T> sequence,
                                                      final @Nullable EqualityComparer<T> comparer) {
    if (comparer != null) {
      if (item == null) {
        for (final T T : sequence)
          if (T == null)
            return true;
      } else {
        for (final T T : sequence)
          if (comparer.areEqual(T, item))
            return true;
      }
    } else if (item == null) {
      for (final T T : sequence)
        if (T == null)
          return true;
    } else {
      for (final T T : sequence)
        if (item.equals(T))
          return true;
    }

    return false;
  }

  /**
   * Varargs form of the null-aware equals search in containsItem.
   */
  @SafeVarargs
  public static <T, I extends T> boolean containsAny(final I item, final T... sequence) {
    if (item == null) {
      for (final T T : sequence)
        if (T == null)
          return true;
    } else {
      for (final T T : sequence)
        if (item.equals(T))
          return true;
    }

    return false;
  }

  /**
   * A null sequence counts 0; with a predicate it counts the list filter builds, and without one
   * it walks the iterator to the end.
   */
  public static <T> int count(final Iterable<T> sequence, final @Nullable Predicate<T> predicate) {
    if (sequence != null) {
      if (predicate != null)
        return filter(sequence, predicate).size();
      else {
        int res = 0;
        final Iterator<T> it = sequence.iterator();
        while (it.hasNext()) {
          res++;
          it.next();
        }

        return res;
      }
    }
    return 0;
  }

  /**
   * Keeps the elements of first that second does not contain, preserving order and duplicates,
   * e.g. [1,2,2,3] minus [2] gives [1,3]; a null first gives an immutable empty list.
   */
  @NonNull
  public static <T> List<T> exceptCollection(final Collection<? extends T> first,
                                             final Collection<? extends T> second) {
    if (first == null)
      return Collections.emptyList();
    // With nothing to remove, a mutable copy of first is returned.
    if (second == null || second.isEmpty())
      return new ArrayList<>(first);

    final ArrayList<T> res = new ArrayList<>();
    for (final T cur : first)
      if (!second.contains(cur))
        res.add(cur);

    return res;
  }

  /**
   * List form of exceptCollection with the same null and empty rules.
   */
  public static <T> List<T> exceptList(final List<? extends T> first, final List<? extends T> second) {
    if (first == null)
      return Collections.emptyList();
    if (second == null || second.isEmpty())
      return new ArrayList<>(first);

    final List<T> res = new ArrayList<>();
    for (final T cur : first)
      if (!second.contains(cur))
        res.add(cur);

    return res;
  }

  /**
   * Without a predicate this returns the first element; it returns null for a null sequence, an
   * empty sequence or no match, and a null element that matches looks the same.
   */
  @Nullable
  public static <I, T extends I> T firstOrNull(final Iterable<T> sequence, final Predicate<I> predicate) {
    if (sequence != null) {
      if (predicate != null) {
        for (final T element : sequence)
          if (predicate.test(element))
            return element;
      } else {
        final Iterator<T> it = sequence.iterator();
        if (it.hasNext())
          return it.next();
      }
    }
    return null;
  }

  public static List<Integer> boxList(final int[] array) {
    if (array == null)
      return null;

    final ArrayList<Integer> res = new ArrayList<>();
    for (final int i : array)
      res.add(i);

    return res;
  }

  /**
   * Unlike filter, a null sequence gives null here, not an empty list.
   */
  public static <T> List<T> toList(final Iterable<? extends T> sequence) {
    if (sequence == null)
      return null;

    final ArrayList<T> res = new ArrayList<>();
    for (final T T : sequence)
      res.add(T);

    return res;
  }

  public static <T> List<T> collectItems(final Enumerable<? extends T> sequence) {
    if (sequence == null)
      return null;

    final ArrayList<T> res = new ArrayList<>();
    final Iterator<? extends T> it = sequence.iterator();
    while (it.hasNext())
      res.add(it.next());

    return res;
  }

  public static List<Character> charList(final char[] src) {
    if (src == null)
      return null;

    final ArrayList<Character> res = new ArrayList<>();
    for (final char character : src)
      res.add(character);

    return res;
  }

  /**
   * Returns a mutable copy, so changes to it do not touch the array.
   */
  @SafeVarargs
  public static <T> List<T> listOf(final T... sequence) {
    if (sequence == null)
      return null;

    final ArrayList<T> res = new ArrayList<>();
    Collections.addAll(res, sequence);
    return res;
  }

  /**
   * Returns a read-only view, not a copy, so later changes to source show through; for a
   * SynchronizedList the lock is held only while the view is created.
   */
  public static <T> List<T> readOnly(final List<? extends T> source) {
    if (source == null)
      return null;

    if (source instanceof SynchronizedList)
      synchronized (((SynchronizedList) source).getLock()) {
        return Collections.unmodifiableList(source);
      }

    return Collections.unmodifiableList(source);
  }

  public static List<Character> readOnlyCharList(final char... array) {
    if (array == null)
      return null;

    final ArrayList<Character> res = new ArrayList<>();
    for (final char element : array)
      res.add(element);

    return Collections.unmodifiableList(res);
  }

  /**
   * Copies before wrapping, so later writes to the array do not show in the result.
   */
  public static <T, E extends T> List<T> readOnlyListOf(final E... sequence) {
    if (sequence == null)
      return null;

    final ArrayList<T> res = new ArrayList<>();
    Collections.addAll(res, sequence);
    return Collections.unmodifiableList(res);
  }

  /**
   * Returns the zero-based index of the first match, or -1 for null or no match; an exception from
   * the predicate is printed and that element counts as no match, with the index still advancing.
   */
  public static <T> int indexOfMatch(final Iterable<T> sequence, final Predicate<? super T> predicate) {
    if (sequence != null) {
      int i = 0;
      for (final T element : sequence) {
        try {
          if (predicate.test(element))
            return i;
        } catch (final Exception ex) {
          ex.printStackTrace();
        }
        i++;
      }
    }

    return -1;
  }

  /**
   * Copies each element into a new list with an unchecked cast, then wraps that copy read-only.
   */
  @Nullable
  public static <T, E> Collection<T> readOnlyCollection(final List<E> src) {
    if (src == null)
      return null;

    final ArrayList<T> tmp = new ArrayList<>();
    for (final E item : src)
      tmp.add((T) item);

    return readOnly(tmp);
  }

  public static <T> boolean arraysEqualDefault(final T[] array1, final T[] array2) {
    return arraysEqual(array1, array2, ArrayEqualityComparer.INSTANCE);
  }

  /**
   * Anonymous ArrayList whose initializer appends each inner source in order, skipping null inner
   * sources.
   */
  public static <T> List<T> concat(final Iterable<? extends Iterable<? extends T>> sources) {
    return new ArrayList<T>() {{
      for (final Iterable<? extends T> source : sources)
        if (source != null)
          for (final T e : source)
            add(e);
    }};
  }

  /**
   * Appends each non-null collection in argument order.
   */
  @SafeVarargs
  public static <T> List<T> concatCollections(final Collection<? extends T>... sources) {
    return new ArrayList<T>() {{
      for (final Collection<? extends T> source : sources)
        if (source != null)
          this.addAll(source);
    }};
  }

  /**
   * Keeps the first occurrence of each element in order, e.g. [a,b,a,c] gives [a,b,c]; each step
   * calls contains on the result, so cost grows quadratically; a null source gives an empty list.
   */
  @NonNull
  public static <T> List<T> distinctList(final List<? extends T> source) {
    return new ArrayList<T>() {{
      if (source != null)
        for (final T e : source)
          if (!this.contains(e))
            add(e);
    }};
  }

  /**
   * Varargs form of distinctList.
   */
  @SafeVarargs
  public static <T> List<T> distinctOf(final T... sequence) {

    return new ArrayList<T>() {{
      for (final T e : sequence)
        if (!this.contains(e))
          add(e);
    }};
  }

  /**
   * toList turns a null input into null, which concatCollections skips, so union(null, null) gives
   * an empty list.
   */
  @NonNull
  public static <T> List<T> union(final Iterable<? extends T> first, final Iterable<? extends T> second) {
    return distinctList(concatCollections(toList(first), toList(second)));
  }

  /**
   * Snapshots the items through ListWrapper; null gives null.
   */
  public static <T> Enumerable<T> toEnumerable(final Iterable<T> items) {
    return items != null ? new ListWrapper<>(items) : null;
  }

  /**
   * Copies first, so unlike readOnly the result does not follow later changes to items.
   */
  public static <T> List<T> toUnmodifiableList(final Iterable<? extends T> items) {
    if (items == null)
      return null;
    else
      return Collections.unmodifiableList(toList(items));
  }

  /**
   * Copies the collection into a new list and wraps that copy read-only; null gives null.
   */
  public static <T> List<T> toUnmodifiableCollection(final Collection<? extends T> collection) {
    return collection == null ? null : Collections.unmodifiableList(new ArrayList<>(collection));
  }

}
