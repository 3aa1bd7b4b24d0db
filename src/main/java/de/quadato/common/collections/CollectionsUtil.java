/*
 * Static helpers that copy, wrap, filter, search, count, compare and sort the contents of
 * Iterables, collections, ReadOnlyCollection instances and arrays, mostly by building a fresh
 * ArrayList. Methods build on one another: filter and filterNot fall back to copyToList when the
 * predicate is null, count filters before counting, hasAny goes through count, the sequenceEqual
 * variants end in sequenceEqualWith, and orderBy and orderArray pair each element with its key
 * before sorting. Null input is handled per method: some return null, some an empty list, some
 * throw ArgumentNullException. Lockable and LockableList sources are read under their sync lock in
 * asUnmodifiable and orderBy.
 */
package de.quadato.common.collections;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.collections.concurrency.Lockable;
import de.quadato.common.collections.concurrency.LockableList;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.ChainedComparator;
import unnamed.CoreUtils;

public final class CollectionsUtil
{
    /**
     * Holds a zero-length array whose runtime class is Object[], built without knowing E; the cast
     * to E[] is unchecked, so items can be used as E[] only while the compile-time type stays
     * generic, and assigning it to a concrete array type such as String[] throws
     * ClassCastException.
     */
    public static final class ArrayFactory<E>
    {
        public final E[] items;

        /**
         * Creates a factory holding an empty array of the element type.
         */
        public ArrayFactory() {
            Object[] anArray = {null};
            Object[] array = Arrays.copyOf(anArray, 0);
            this.items = (E[])array;
        }

    }
    
    /**
     * Returns at most take items that follow the first skip items, in iteration order. skip counts
     * down once per item, and take counts down once per kept item, ending the loop at zero; for
     * [a, b, c, d, e] with skip 2 and take 2, a and b are passed over, c and d are kept, and the
     * loop ends before e. A null source or a take of 0 yields the immutable empty list.
     */
    @NonNull
    public static <T> List<T> takeRange(final Iterable<T> items, @IntRange(from = 0) int skip, @IntRange(from = 0) int take) {
        if (items == null || take == 0)
            return Collections.emptyList();

        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (skip-- <= 0) {
                result.add(item);
                if (--take == 0)
                    break;
            }
        }
        return result;
    }
    
    /**
     * Copies the first min(n, values.length) entries into a new array, so later writes to values
     * do not show in the result; n of 0 or less returns the immutable empty list without touching
     * values.
     */
    @NonNull
    public static List takeFirst(int n, Object[] values) {
        if (n <= 0)
            return Collections.emptyList();

        Object[] array = Arrays.copyOf(values, Math.min(n, values.length));
        // Arrays.asList gives a fixed-size list over the copy: set works, but add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(array);
    }

    /**
     * Copies a ReadOnlyCollection into a new, growable ArrayList in iteration order; null in gives
     * null out.
     */
    public static <T> ArrayList<T> copyReadOnly (ReadOnlyCollection<T> items) {
        if (items == null)
            return null;

        ArrayList<T> copy = new ArrayList<>();
        for (T item : items) {
            copy.add(item);
        }
        return copy;
    }

    /**
     * Shallow copy of any Iterable in iteration order; null yields null rather than an empty list,
     * and filter and filterNot call it only for non-null items, so they never return null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ArrayList<T> copyToList(Iterable<T> iterable) {
        if (iterable == null)
            return null;

        ArrayList<T> copy = new ArrayList<>();
        for (T item : iterable) {
            copy.add(item);
        }
        return copy;
    }

    public static ArrayList<Character> toCharacterList(final char[] characters) {
        if(characters == null)
            return null;

        ArrayList<Character> array = new ArrayList<>();

        for (char character : characters) {
            array.add(character);
        }

        return array;
    }

    /**
     * Unlike Arrays.asList, the result is a separate, resizable list: adding to it or writing to
     * the varargs array later does not affect the other.
     */
    @SafeVarargs
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> ArrayList<T> asArrayList(T...values) {
        if (values == null)
            return null;

        ArrayList<T> array = new ArrayList<>();
        Collections.addAll(array, values);
        return array;
    }

    /**
     * Copies before wrapping, so the unmodifiable result keeps the contents as they were at call
     * time; null yields null.
     */
    static public <T extends Object> List<T> copyUnmodifiable(Iterable<? extends T> items)
    {
        if(items == null)
            return null;
        else
        {
            return Collections.unmodifiableList(copyToList(items));
        }
    }

    /**
     * Creates an unmodifiable copy of the items and verifies that all elements are not null.
     * A NullPointerException is thrown if an element is null.
     * @param collection the items to copy
     * @return Unmodifiable List of all elements
     */
    @SuppressWarnings("rawtypes")
    static public List copyNonNullUnmodifiable(AbstractCollection collection)
    {
        if(collection == null)
            return null;
        else
        {
            //noinspection unchecked
            List copy = new ArrayList(collection.size());
            for(Object o : collection)
            {
                // The first null element aborts the copy with NullPointerException, so no partly
                // filled list is returned.
                copy.add(Objects.requireNonNull(o));
            }
            return Collections.unmodifiableList(copy);
        }
    }

    /**
     * Returns a read-only view, not a copy: later changes to list still show through it. For a
     * LockableList only the creation of the wrapper happens under its sync lock; reads through the
     * returned view are not synchronized.
     */
    static public <T extends Object> List<T> asUnmodifiable(List<? extends T> list)
    {
        List<T> result;
        if(list == null)
            return null;
        else if(list instanceof LockableList)
        {
            synchronized ((((LockableList) list).getSyncLock()))
            {
                result = Collections.unmodifiableList(list);
            }
        }
        else
            result = Collections.unmodifiableList(list);

        return result;
    }

    static public List<Character> toUnmodifiableCharList(final char... characters)
    {
        if(characters == null)
            return null;

        List<Character> array = new ArrayList<>();

        for (char ch : characters)
        {
            array.add(ch);
        }

        return Collections.unmodifiableList(array);
    }

    /**
     * E extends T lets the caller widen the element type, for example passing Integer values to
     * get a List<Number>; the list is a fresh copy wrapped as unmodifiable.
     */
    static public <T, E extends T> List<T> toUnmodifiableArrayList(E... values)
    {
        if (values == null)
            return null;

        ArrayList<T> array = new ArrayList<>();
        Collections.addAll(array, values);
        return Collections.unmodifiableList(array);
    }

    /**
     * Maps every item through selector into this package's own HashSet, not java.util.HashSet;
     * whether equal results are stored once is decided by that class. A null items throws
     * ArgumentNullException, while a null selector fails only when the first item is reached.
     */
    @NonNull
    public static <T> HashSet<T> toHashSet(ReadOnlyCollection<? extends Object> items, Selector<Object, T> selector)
    {
        if (items == null)
            throw new ArgumentNullException("items");

        HashSet<T> set = new HashSet<>();
        for (Object item : items)
        {
            set.add(selector.select(item));
        }

        return set;
    }

    /**
     * Keeps the items the predicate accepts, in source order, in a new list; a null predicate
     * accepts everything and returns a full copy, and null items gives the immutable empty list.
     */
    @NonNull
    static public <T extends Object> List<T> filter(Iterable<T> items, Predicate<T> predicate)
    {
        if(items == null)
            return Collections.emptyList();
        if(predicate != null)
        {
            List<T> result = new ArrayList<>();

            for (T item : items) {
                if (predicate.test(item))
                {
                    result.add(item);
                }
            }
            return result;
        }
        else
            return copyToList(items);
    }

    /**
     * Mirror of filter that keeps the items the predicate rejects; a null predicate still returns
     * a full copy rather than an empty list.
     */
    @NonNull
    static public <T> List<T> filterNot(Iterable<T> items, Predicate<T> predicate) {
        if (items == null)
            return Collections.emptyList();
        if (predicate != null) {
            List<T> result = new ArrayList<>();
            for (T item : items) {
                if (!predicate.test(item)) {
                    result.add(item);
                }
            }
            return result;
        }
        else
            return copyToList(items);
    }

    /**
     * A null or empty list counts as all matching and returns true; the loop stops at the first
     * item the predicate rejects. func is only called when there is at least one item, so a null
     * func fails only then.
     */
    @SuppressWarnings("unchecked")
    public static boolean allMatch(List iterable, Predicate func)
    {
        if(iterable == null)
            return true;
        for(Object o: iterable)
        {
            if(!func.test(o))
                return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public static <T> boolean anyMatch(Iterable<T> iterable, Predicate<T> func)
    {
        if(iterable != null)
        {
            for (T o : iterable)
            {
                // An exception from the predicate is swallowed and the item treated as not
                // matching, so the search goes on with the next item.
                try
                {
                    if (func.test(o))
                        return true;
                }
                catch (Exception ignored)
                {

                }
            }
        }
        return false;
    }

    /**
     * Copies src by index into a list presized to its length; null yields null and an empty source
     * a new empty list.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ArrayList<T> copyChecked(ArrayList<?> src) throws ClassCastException {
        if (src == null)
            return null;

        ArrayFactory arrayFactory = new ArrayFactory();

        int length = src.size();

        if (src.size() == 0)
            return new ArrayList<>();

        ArrayList<T> copy = new ArrayList<>(length);
        for (int i = 0; i < length; i++)
        {
            try
            {
                copy.add((T) src.get(i));
            } catch (ClassCastException e)
            {
                // The replacement exception names the offending element via toString, or <null>
                // when the element is null.
                throw new ClassCastException(CoreUtils.appendTwoAndGet(new StringBuilder(),
                                                             src.get(i) == null ? "<null>" : src.get(i).toString(),
                                                             " can't be cast."));
            }
        }
        return copy;
    }


    /**
     * Compares two collections ignoring order. Identical references, including both null, are
     * equal; one null or differing sizes give false at once. Otherwise each item of items1 must be
     * removable from a copy of items2 built with comparator, and that copy must be empty
     * afterwards.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean equalsUnordered(Collection items1, Collection items2, @Nullable Comparator comparator) {
        if (items1 == items2)
            return true;
        if (items1 == null || items2 == null || items1.size() != items2.size())
            return false;

        // Working on a copy keeps items2 untouched while matches are consumed.
        ConcurrentArrayList<Object> copy2 = new ConcurrentArrayList<Object>(items2, comparator);

        for (Object item1 : items1) {
            if (!copy2.remove(item1))
                return false;
        }

        return copy2.isEmpty();
    }

    /**
     * Appends all non-null collections in argument order into one new list; null entries are
     * skipped and duplicates are kept.
     */
    @SafeVarargs
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ArrayList concat(Collection... iterables) {
        ArrayList list = new ArrayList<>();
        for (Collection c : iterables) {
            if (c != null)
                list.addAll(c);
        }
        return list;
    }

    /**
     * A null item matches only a null element and never reaches the comparator. With a comparator
     * each element is passed as its first argument; without one, item.equals(element) decides, so
     * the item's own equals is used. A null items throws NullPointerException from the for-each
     * loop.
     */
    public static <U extends T, T extends Object> boolean containsItem(final U item, Iterable<T> items, @Nullable EqualityComparator<T> comparator) {
        if (comparator != null) {
            if (item == null) {
                for (T i : items) {
                    if (i == null) {
                        return true;
                    }
                }
            } else {
                for (T i : items) {
                    if (comparator.equals(i, item)) {
                        return true;
                    }
                }
            }
        } else {
            if (item == null) {
                for (T i : items) {
                    if (i == null) {
                        return true;
                    }
                }
            } else { // Here we can use item::equals instead of the comparator
                for (T i : items) {
                    if (item.equals(i)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Same matching as containsItem without a comparator, over a varargs array; a null item
     * matches only a null entry.
     */
    @SafeVarargs
    public static <U extends T, T extends Object> boolean containsVarargs(final U item, final T... items) {
        if (item == null) {
            for (T i : items) {
                if (i == null) {
                    return true;
                }
            }
        } else {
            for (T i : items) {
                if (item.equals(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns how many items pass the predicate, or all items when it is null; null items counts
     * as 0.
     */
    public static <T extends Object> int count(Iterable<T> items, @Nullable Predicate<T> predicate) {
        int result = 0;

        if (items != null) {
            if (predicate != null) {
                items = filter(items, predicate);
            } else {
                // Without a predicate, Collection and ReadOnlyCollection report their size
                // directly, so only other Iterables are walked one by one.
                if (items instanceof Collection) {
                    return ((Collection) items).size();
                }
                else if (items instanceof ReadOnlyCollection) {
                    return ((ReadOnlyCollection) items).getSize();
                }
            }
            for (Object item : items) {
                result++;
            }
        }
        return result;
    }

    /**
     * Keeps the first occurrence of each item by equals, preserving order: [b, a, b, c, a] becomes
     * [b, a, c]. Each step scans result with contains, so the cost grows with the square of the
     * size; a null list throws ArgumentNullException.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ArrayList<T> distinct(Iterable<T> list) {
        if (list == null)
            throw new ArgumentNullException("list");

        ArrayList<T> result = new ArrayList<>();
        for (T item : list) {
            if (!result.contains(item))
                result.add(item);
        }

        return result;
    }


    /**
     * Returns the items that except does not contain, in source order and with duplicates in items
     * kept; except.contains decides, so a Set makes each test fast. Null or empty except returns a
     * plain copy of items.
     */
    @NonNull
    public static <T> List<T> exceptCollection(Collection<? extends T> items, Collection<? extends T> except)
    {
        if (items == null)
            return Collections.emptyList();
        if (except == null || except.isEmpty())
            return new ArrayList<>(items);

        List<T> result = new ArrayList<>();

        for (T item : items) {
            if (!except.contains(item))
                result.add(item);
        }

        return result;
    }

    /**
     * Same as exceptCollection for lists, where each test is a linear scan of except.
     */
    public static <T> List<T> exceptList(List<? extends T> items, List<? extends T> except) {
        if (items == null)
            return Collections.emptyList();
        if (except == null || except.isEmpty())
            return new ArrayList<>(items);

        List<T> result = new ArrayList<>();

        for (T item : items) {
            if (!except.contains(item))
                result.add(item);
        }

        return result;
    }

    /**
     * Returns the stored element that equals item, not item itself, which matters when an equal
     * but distinct instance is kept. A null item returns null without searching; null items throws
     * ArgumentNullException.
     */
    @Nullable
    public static <U extends T, T extends Object> T findEqual(Iterable<T> items, U item) {
        if (items == null)
            throw new ArgumentNullException("iterable");

        if (item != null) {
            for (T t : items) {
                if (item.equals(t))
                    return t;
            }
        }
        return null;
    }

    /**
     * Returns the first element the predicate accepts, or with a null predicate simply the first
     * element; null means no match, an empty or null iterable, or a matching null element.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static <I extends Object, T extends I> T findFirst(Iterable<T> iterable, Predicate<I> pred) {
        if (iterable != null) {
            if (pred != null) {
                for (I o : iterable) {
                    if (pred.test(o))
                        return (T) o;
                }
            } else {
                Iterator<T> iterator = iterable.iterator();
                if (iterator.hasNext())
                    return iterator.next();
            }
        }

        return null;
    }

    /**
     * Returns the zero-based position of the first matching element, or -1. A predicate exception
     * is printed and the element skipped, while i still advances so later indices stay correct.
     */
    public static <T> int indexWhere(Iterable<T> iterable, Predicate<? super T> func) {
        if (iterable != null) {
            int i = 0;

            for (T o : iterable) {
                try {
                    if (func.test(o))
                        return i;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                i++;
            }
        }
        return -1;
    }

    /**
     * count with a null predicate takes the getSize shortcut for a ReadOnlyCollection, so nothing
     * is iterated.
     */
    public static boolean hasAny(@Nullable ReadOnlyCollection<?> items) {
        if (items == null)
            return false;

        return count(items, null) > 0;
    }

    public static boolean isNotEmpty(@Nullable Collection<?> items) {
        return items != null && !items.isEmpty();
    }

    /**
     * Copies first so the unmodifiable view from asUnmodifiable does not follow later changes to
     * values; the copy is a plain ArrayList, so no lock is taken.
     */
    @NonNull
    public static List copyUnmodifiableList(List values) {
        if (values == null)
            throw new ArgumentNullException("values");

        //noinspection unchecked
        List values_Copy = new ArrayList();
        for (Object value : values) {
            values_Copy.add(value);
        }

        return asUnmodifiable(values_Copy);
    }

    /**
     * Maps each element in order into a new list; any exception from the selector, unchecked ones
     * included, is wrapped in a RuntimeException with the original as cause, and the partial
     * result is discarded.
     */
    @NonNull
    public static <T, TSource extends Object> ArrayList<T> select(Iterable<TSource> source, Selector<? super TSource, T> selector) {
        if (source == null)
            throw new ArgumentNullException("source");
        if (selector == null)
            throw new ArgumentNullException("selector");

        ArrayList<T> result = new ArrayList<>();
        for (TSource element : source) {
            try {
                result.add(selector.select(element));
            } catch (Exception e) {
                throw new RuntimeException("Exception during selection.", e);
            }
        }
        return result;
    }

    /**
     * Concrete pair type used by orderBy and orderArray to carry each computed key together with
     * its element.
     */
    public static class LocalKeyValuePair<K1, V1> extends KeyValuePair<K1, V1> {
        public LocalKeyValuePair(K1 key, V1 value) {
            super(key, value);
        }
    }

    /**
     * Inside this class the simple name Serializable means this nested type, which is why the
     * interface is written as java.io.Serializable here.
     */
    public static class Serializable<T> implements java.io.Serializable
    {
        T object;
    }

    /**
     * Array form of select. selector is not checked up front: a null selector surfaces as a
     * RuntimeException wrapping NullPointerException on the first element, and an empty array
     * returns an empty list.
     */
    @NonNull
    public static <T, TSource extends Object> ArrayList<T> selectArray(TSource[] source, Selector<TSource, T> selector) {
        if (source == null)
            throw new ArgumentNullException("source");

        ArrayList<T> result = new ArrayList<>();

        for (TSource element : source) {
            try {
                result.add(selector.select(element));
            } catch (Exception e) {
                throw new RuntimeException("Exception during selection.", e);
            }
        }
        return result;
    }

    /**
     * Converts both collections to arrays and compares them element by element in order; two nulls
     * are equal, one null is not.
     */
    public static <T> boolean sequenceEqual(ReadOnlyCollection<T> items1, ReadOnlyCollection<T> items2) {
        return sequenceEqualWith(items1 == null ? null : items1.toArray(),
                items2 == null ? null : items2.toArray(),
                new DefaultEqualityComparator(3));
    }

    public static boolean sequenceEqualList(List items1, List items2) {
        return sequenceEqualWith(items1 == null ? null : items1.toArray(),
                items2 == null ? null : items2.toArray(),
                new DefaultEqualityComparator(1));
    }

    /**
     * Two null arrays are equal, one null against an array is not; otherwise the lengths and then
     * each element are compared with ==.
     */
    public static boolean arrayEquals(final int[] a, final int[] a2) {
        if (a == null || a2 == null)
            return a == a2;
        if (a2.length != a.length)
            return false;

        for (int i = 0; i < a.length; i++) {
            if (a[i] != a2[i])
                return false;
        }

        return true;
    }

    public static <T> boolean sequenceEqualArray(final T[] a, final T[] a2) {
        return sequenceEqualWith(a, a2, new DefaultEqualityComparator(2));
    }

    /**
     * Null arrays compare equal only to each other, different lengths fail at once, and a null
     * comparator is replaced by a DefaultEqualityComparator before the pairwise loop, which stops
     * at the first unequal pair.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> boolean sequenceEqualWith(final T[] first, final T[] second, @Nullable EqualityComparator<T> comparator) {
        if (first == null || second == null)
            return first == second;

        if (second.length != first.length)
            return false;

        if (comparator == null)
            comparator = new DefaultEqualityComparator(5);

        for (int i = 0; i < first.length; i++) {
            if (!comparator.equals(first[i], second[i]))
                return false;
        }

        return true;
    }

    /**
     * Returns a sorted copy: keySelector runs once per element, each key is paired with its
     * element, the pairs are sorted with comparator wrapped in a ChainedComparator, and the
     * elements are read back in that order. source itself is not reordered; selector exceptions
     * become IllegalArgumentException.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @NonNull
    public static <T, TKey> ArrayList<T> orderBy(List<T> source, final Selector<T, TKey> keySelector, Comparator<TKey> comparator) {
        if (source == null)
            throw new ArgumentNullException("source");
        if (comparator == null)
            throw new ArgumentNullException("comparator");

        ChainedComparator keyValueComparator = (new ChainedComparator(comparator, 1));
        ArrayList<KeyValuePair<TKey, T>> sort_list;

        // For a Lockable source, reading, sorting and building the result all happen while holding
        // its sync lock, so code locking the same object cannot change source midway.
        if (source instanceof Lockable)
        {
            synchronized (((Lockable) source).getSyncLock())
            {
                sort_list = new ArrayList<>();
                for (T element : source) {
                    try {
                        KeyValuePair<TKey, T> sort_key = new LocalKeyValuePair<>(keySelector.select(element), element);
                        sort_list.add(sort_key);
                    } catch (Exception e) {
                        throw new IllegalArgumentException("selector threw an exception", e);
                    }
                }

                Collections.sort(sort_list, keyValueComparator);

                ArrayList<T> result = new ArrayList<>();
                for (KeyValuePair<TKey, T> pair : sort_list) {
                    result.add(pair.getValue());
                }

                return result;
            }
        }

        sort_list = new ArrayList<>();
        for (T element : source)
        {
            try
            {
                KeyValuePair<TKey, T> sort_key = new LocalKeyValuePair<>(keySelector.select(element), element);
                sort_list.add(sort_key);
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException("selector threw an exception",e);
            }
        }

        Collections.sort(sort_list, keyValueComparator);

        ArrayList<T> result = new ArrayList<>();
        for(KeyValuePair<TKey,T> pair : sort_list)
        {
            result.add(pair.getValue());
        }

        return result;
    }

    /**
     * Array form of orderBy taking a java.util.Comparator; there is no locking, and the array
     * itself is left unsorted.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @NonNull
    public static <T, TKey> ArrayList<T> orderArray(T[] source, final Selector<T, TKey> keySelector, java.util.Comparator<TKey> comparator)
    {
        if (source == null)
            throw new ArgumentNullException("source");
        if (comparator == null)
            throw new ArgumentNullException("comparator");

        ChainedComparator keyValueComparator = (new ChainedComparator(comparator, 0));

        ArrayList<KeyValuePair<TKey, T>> sort_list = new ArrayList<>();

        for (T element : source)
        {
            try
            {
                KeyValuePair<TKey, T> sort_key = new LocalKeyValuePair<>(keySelector.select(element), element);
                sort_list.add(sort_key);
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException("selector threw an exception",e);
            }
        }

        Collections.sort(sort_list, keyValueComparator);

        ArrayList<T> result = new ArrayList<>();
        for(KeyValuePair<TKey,T> pair : sort_list)
        {
            result.add(pair.getValue());
        }

        return result;
    }
}
