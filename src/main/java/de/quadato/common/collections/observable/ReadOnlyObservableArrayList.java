/*
 * Wraps an observable list or observable iterable as a read-only ObservableList. Every mutator
 * throws, reads go to the source, and source change events are sent again from this wrapper's own
 * registry. A constructor unwraps a source that is itself a ReadOnlyBaseAccessor and subscribes a
 * ListUpdateSink or IterableUpdateSink to the base. That sink keeps cachedSize and empty current
 * through setSize before forwarding each event. Reads on a list source go straight to the list,
 * while other iterables are walked or copied on each call, and unbind detaches the sink once.
 */
package de.quadato.common.collections.observable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableList;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.function.UnaryOperator;

final class ReadOnlyObservableArrayList<T> extends BaseObservable implements ReadOnlyObservableList<T> {
    /**
     * Own listener registry; callbacks added through addOnListChangedCallback are notified with
     * this wrapper as sender, never the underlying source.
     */
    public final ListChangeRegistry registry = new ListChangeRegistry();
    /**
     * Zero-length array typed as T[], copied to give the list's toArray a fresh empty target in
     * toArray() and listIterator().
     */
    public final T[] templateArray = (T[]) Arrays.copyOf(new Object[] { null }, 0);
    /**
     * Selects whether list or iterable is the source; isCollection is only set when the source is
     * not a list, and lets contains, containsAll and toArray use the collection's own methods
     * instead of iterating.
     */
    public final boolean isList;
    public final boolean isCollection;
    public ObservableList<T> list;
    public ListUpdateSink<T> listSink;
    /**
     * Element count kept by the sinks rather than read from the source, so size() is constant
     * time; for a plain iterable it is adjusted by each insert or remove itemCount, e.g. 5 with 3
     * inserted gives 8.
     */
    public int cachedSize;
    public ObservableIterable<T> iterable;
    public IterableUpdateSink<T> iterableSink;
    /**
     * Mirrors cachedSize == 0 and backs the bindable isEmpty; after construction only setSize
     * changes it.
     */
    public boolean empty;
    /**
     * True from construction until the first unbind, so the sink is removed from the source at
     * most once.
     */
    public boolean bound;

    /**
     * Forwards list events from the source; size-changing events re-read sender.size() so the
     * cached count matches the list exactly.
     */
    public static final class ListUpdateSink<T> extends OnListChangedCallback<ObservableList<T>> {
        public final ReadOnlyObservableArrayList<T> owner;

        public ListUpdateSink(ReadOnlyObservableArrayList<T> owner) {
            this.owner = owner;
        }

        @Override
        public final void onChanged(ObservableList<T> sender) {
            ReadOnlyObservableArrayList<T> owner = this.owner;
            // The cached size is updated before listeners are notified, so size() read inside their
            // callbacks returns the new count.
            setSize(owner, sender.size());
            owner.registry.notifyChanged(owner);
        }

        @Override
        public final void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
            ReadOnlyObservableArrayList<T> owner = this.owner;
            // Changed and moved ranges keep the element count, so no size update is needed before
            // forwarding.
            owner.registry.notifyChanged(owner, positionStart, itemCount);
        }

        @Override
        public final void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
            ReadOnlyObservableArrayList<T> owner = this.owner;
            setSize(owner, sender.size());
            owner.registry.notifyInserted(owner, positionStart, itemCount);
        }

        @Override
        public final void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
            ReadOnlyObservableArrayList<T> owner = this.owner;
            owner.registry.notifyMoved(owner, fromPosition, toPosition, itemCount);
        }

        @Override
        public final void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
            ReadOnlyObservableArrayList<T> owner = this.owner;
            setSize(owner, sender.size());
            owner.registry.notifyRemoved(owner, positionStart, itemCount);
        }
    }

    /**
     * Forwards iterable events; range events carry no sender, so the new size is derived from
     * cachedSize and itemCount, and only onChanged counts the whole source again.
     */
    public static final class IterableUpdateSink<T> extends ObservableIterable.OnIterableChangedCallback<ObservableIterable<T>> {
        public final ReadOnlyObservableArrayList<T> owner;

        public IterableUpdateSink(ReadOnlyObservableArrayList<T> owner) {
            this.owner = owner;
        }

        @Override
        public final void onChanged(ObservableIterable<T> sender) {
            ReadOnlyObservableArrayList<T> owner = this.owner;
            // A full change may alter any number of elements, so the source is counted again
            // through CollectionsUtil.count.
            setSize(owner, CollectionsUtil.count(sender, null));
            owner.registry.notifyChanged(owner);
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            ReadOnlyObservableArrayList<T> owner = this.owner;
            owner.registry.notifyChanged(owner, positionStart, itemCount);
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            ReadOnlyObservableArrayList<T> owner = this.owner;
            setSize(owner, owner.cachedSize + itemCount);
            owner.registry.notifyInserted(owner, positionStart, itemCount);
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            ReadOnlyObservableArrayList<T> owner = this.owner;
            owner.registry.notifyMoved(owner, fromPosition, toPosition, itemCount);
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            ReadOnlyObservableArrayList<T> owner = this.owner;
            // E.g. cachedSize 4 with 4 removed gives 0, so empty becomes true and one property
            // change is raised before the removal is forwarded.
            setSize(owner, owner.cachedSize - itemCount);
            owner.registry.notifyRemoved(owner, positionStart, itemCount);
        }
    }

    public ReadOnlyObservableArrayList(ObservableList<T> list) {
        // Wrapping another read-only wrapper subscribes to its base instead, so events come
        // straight from the underlying source rather than through a chain of wrappers.
        if (list instanceof ReadOnlyBaseAccessor) {
            Iterable<?> base = ((ReadOnlyBaseAccessor<?>) list).getBase();
            if (base instanceof ObservableList) {
                isList = true;
                isCollection = false;
                this.list = (ObservableList<T>) base;
                this.list.addOnListChangedCallback(this.listSink = new ListUpdateSink<>(this));
                this.cachedSize = this.list.size();
            } else {
                isList = false;
                // A base that is not a list is cast to ObservableIterable; isCollection records
                // whether it can answer contains, containsAll and toArray itself.
                isCollection = base instanceof ObservableCollection<?>;
                this.iterable = (ObservableIterable<T>) base;
                this.iterable.addOnIterableChangedCallback(this.iterableSink = new IterableUpdateSink<>(this));
                this.cachedSize = CollectionsUtil.count(this.iterable, null);
            }
        } else {
            isList = true;
            isCollection = false;
            this.list = list;
            this.list.addOnListChangedCallback(this.listSink = new ListUpdateSink<>(this));
            this.cachedSize = list.size();
        }
        // Set after cachedSize so isEmpty agrees with size() from the start.
        this.empty = cachedSize == 0;
        this.bound = true;
    }

    public ReadOnlyObservableArrayList(ObservableIterable<T> iterable) {
        if (iterable instanceof ReadOnlyBaseAccessor) {
            Iterable<?> base = ((ReadOnlyBaseAccessor<?>) iterable).getBase();
            if (base instanceof ObservableList) {
                isList = true;
                isCollection = false;
                this.list = (ObservableList<T>) base;
                this.list.addOnListChangedCallback(this.listSink = new ListUpdateSink<>(this));
                this.cachedSize = this.list.size();
            } else {
                isList = false;
                isCollection = base instanceof ObservableCollection<?>;
                this.iterable = (ObservableIterable<T>) base;
                this.iterable.addOnIterableChangedCallback(this.iterableSink = new IterableUpdateSink<>(this));
                this.cachedSize = CollectionsUtil.count(this.iterable, null);
            }
        } else {
            // A plain iterable that is not a wrapper counts as neither list nor collection, so
            // reads walk its elements.
            isList = false;
            isCollection = false;
            this.iterable = iterable;
            this.iterable.addOnIterableChangedCallback(this.iterableSink = new IterableUpdateSink<>(this));
            this.cachedSize = CollectionsUtil.count(this.iterable, null);
        }
        this.empty = cachedSize == 0;
        this.bound = true;
    }

    // Not usable; always throws.
    public ReadOnlyObservableArrayList() {
        throw null;
    }

    /**
     * Stores the new count and calls notifyPropertyChanged only when the count differs, so moves
     * and range changes never raise a property change.
     */
    public static <T> void setSize(ReadOnlyObservableArrayList<T> owner, int size) {
        if (size != owner.cachedSize) {
            owner.cachedSize = size;
            owner.empty = size == 0;
            owner.notifyPropertyChanged(0);
        }
    }

    /* read-only */

    @Override
    public final boolean add(T t) {
        throw new RuntimeException("This list is read-only");
    }

    @Override
    public final boolean addAll(@NonNull Collection<? extends T> c) {
        throw new RuntimeException("This list is read-only");
    }

    @Override
    public final void addOnListChangedCallback(final OnListChangedCallback<? extends ObservableList<T>> callback) {
        // Callbacks go to this wrapper's registry, not to the source; the sink installed by the
        // constructor is what feeds it.
        this.registry.add(callback);
    }

    @Override
    public final void clear() {
        throw new RuntimeException("This list is read-only");
    }

    @Override
    public final boolean contains(final @Nullable Object o) {
        if (this.isList) {
            return this.list.contains(o);
        } else if (this.isCollection) {
            // A ClassCastException from the collection is reported as not contained.
            try {
                return ((ObservableCollection<T>) this.iterable).contains(o);
            } catch (final ClassCastException ignored) {
                return false;
            }
        } else {
            for (T item : this.iterable) {
                if (Objects.equals(item, o))
                    return true;
            }
            return false;
        }
    }

    @Override
    public final boolean containsAll(final @NonNull Collection<?> c) {
        if (this.isList) {
            // The list is copied into a HashSet so each element of c is a hash lookup; an element
            // repeated in c needs only one occurrence in the list.
            Set<T> toCheck = new HashSet<>(this.list);
            return toCheck.containsAll(c);
        } else if (this.isCollection) {
            //noinspection SuspiciousMethodCalls
            return ((ObservableCollection<T>) this.iterable).containsAll(c);
        } else {
            boolean allFound = false;
            if (c == null) {
                throw new ArgumentNullException("items");
            } else if (this.iterable == null) {
                throw new ArgumentNullException("iterable");
            } else {
                // Works on a copy of c so each matching source item removes one entry; an element
                // present twice in c needs two matching items, e.g. c = [x, x] against [x] leaves
                // [x] and gives false.
                List<?> clonedList = CollectionsUtil.copyToList(c);

                for(T item : this.iterable) {
                    if (clonedList.remove(item) && clonedList.isEmpty()) {
                        allFound = true;
                        break;
                    }
                }

                // The result comes from what remains, so the break above only ends the walk early.
                allFound = clonedList.isEmpty();
            }

            return allFound;
        }
    }

    @Override
    public final void finalize() throws Throwable {
        // Detaches the sink from the source before the object is collected; unbind does nothing if
        // it already ran.
        this.unbind();
        super.finalize();
    }

    @Override
    public final T get(final int index) {
        if (this.list != null) {
            return this.list.get(index);
        }
        // Walks index elements and returns the next; e.g. index 2 over [a, b, c] skips a and b and
        // returns c. Past the end the result is null, not an exception.
        if (this.iterable != null) {
            final Iterator<T> enumerator = this.iterable.iterator();
            int i = 0;

            while (enumerator.hasNext() && i < index) {
                enumerator.next();
                i++;
            }
            if (enumerator.hasNext())
                return enumerator.next();
        }
        return null;
    }

    @NonNull
    @Override
    public final Iterable<T> getBase() {
        // Returns the unwrapped source chosen by the constructor, so a wrapper built on this one
        // can subscribe to it directly.
        return this.list != null ? this.list : this.iterable;
    }

    @Override
    public final int indexOf(final Object o) {
        if (this.isList)
            return this.list.indexOf(o);

        try {
            int index = -1;
            if (this.iterable != null) {
                // Copies the elements so ArrayList.indexOf does the equality search; a null
                // iterable leaves -1.
                List<T> clonedList = new ArrayList<>();

                for(T item : this.iterable) {
                    clonedList.add(item);
                }

                index = clonedList.indexOf(o);
            }

            return index;
        } catch (ClassCastException ignored) {
            return -1;
        }
    }

    @Bindable
    @Override
    public final boolean isEmpty() {
        // Reads the flag kept by setSize instead of the source, so it stays cheap and always
        // matches size().
        return this.empty;
    }

    @NonNull
    @Override
    public final Iterator<T> iterator() {
        if (this.isList) {
            return this.list.iterator();
        } else if (this.isCollection) {
            return this.iterable.iterator();
        } else {
            return this.iterable.iterator();
        }
    }

    @Override
    public final int lastIndexOf(final Object o) {
        if (this.isList)
            return this.list.lastIndexOf(o);

        if (this.iterable == null)
            throw new ArgumentNullException("iterable");

        // Walks every element and keeps the last matching position; e.g. searching a in [a, b, a]
        // ends with lastIndex 2, and no match leaves -1.
        int index = 0;
        int lastIndex = -1;
        for(T item : this.iterable) {
            if (Objects.equals(item, o))
                lastIndex = index;
            index++;
        }

        return lastIndex;
    }

    @Override
    public final void removeOnListChangedCallback(final OnListChangedCallback<? extends ObservableList<T>> callback) {
        this.registry.remove(callback);
    }

    @NonNull
    @Override
    public final Object[] toArray() {
        if (this.isList) {
            // Fresh zero-length target so the list allocates a result array of its own size.
            Object[] array = Arrays.copyOf(this.templateArray, 0);
            return this.list.toArray(array);
        } else if (this.isCollection) {
            return ((ObservableCollection<T>) this.iterable).toArray();
        } else {
            // A plain iterable has no toArray, so its elements are collected into a list first.
            List<T> items = new ArrayList<>();
            for (T item : this.iterable) {
                items.add(item);
            }
            return items.toArray(new Object[0]);
        }
    }

    @Override
    public final void unbind() {
        // The bound flag makes a second call a no-op; each sink reference is cleared after
        // removal.
        if (this.bound) {
            this.bound = false;
            if (this.list != null && this.listSink != null) {
                this.list.removeOnListChangedCallback(this.listSink);
                this.listSink = null;
            }
            if (this.iterable != null && this.iterableSink != null) {
                this.iterable.removeOnIterableChangedCallback(this.iterableSink);
                this.iterableSink = null;
            }
        }

    }

    /* read-only */

    @Override
    public final void add(final int index, final T element) {
        throw new RuntimeException("This list is read-only");
    }

    @Override
    public final boolean addAll(final int index, @NonNull final Collection<? extends T> c) {
        throw new RuntimeException("This list is read-only");
    }

    @Override
    public final T remove(final int index) {
        throw new RuntimeException("This list is read-only");
    }

    @Override
    public final boolean remove(final Object o) {
        throw new RuntimeException("This list is read-only");
    }

    @Override
    public final boolean removeAll(@NonNull final Collection<?> c) {
        throw new RuntimeException("This list is read-only");
    }

    @Override
    public final void replaceAll(final UnaryOperator<T> operator) {
        throw new RuntimeException("This list is read-only");
    }

    @Override
    public final boolean retainAll(@NonNull final Collection<?> c) {
        throw new RuntimeException("This list is read-only");
    }

    @Override
    public final Object set(final int index, final Object element) {
        throw new RuntimeException("This list is read-only");
    }

    @Override
    public final int size() {
        // Returns the count maintained by the sinks, not a fresh count of the source.
        return this.cachedSize;
    }

    @NonNull
    @Override
    public final List<T> subList(final int fromIndex, final int toIndex) {
        if (this.isList) {
            // Wrapped so writes through the view throw while it still reflects the live list.
            return Collections.unmodifiableList(this.list.subList(fromIndex, toIndex));
        } else {
            return CollectionsUtil.takeRange(this.iterable, fromIndex, toIndex);
        }
    }

    @NonNull
    @Override
    public final <T1> T1[] toArray(@NonNull final T1[] a) {
        if (this.isList) {
            return this.list.toArray(a);
        } else if (this.isCollection) {
            return ((ObservableCollection<T>) this.iterable).toArray(a);
        } else {
            // Collects the elements, then copies a to exactly that length so the result keeps a's
            // component type; e.g. a of length 0 and three elements gives a new array of length 3
            // holding them.
            Object[] array = this.toArray();
            Object[] other = Arrays.copyOf(a, array.length);
            int i = 0;

            for(int length = array.length; i < length; ++i) {
                other[i] = array[i];
            }

            return (T1[]) other;
        }
    }

    @NonNull
    @Override
    public final ListIterator<T> listIterator() {
        if (this.isList) {
            return this.list.listIterator();
        } else {
            // Non-list sources iterate a snapshot taken now, so later source changes are not seen
            // by this iterator.
            return CollectionsUtil.toUnmodifiableArrayList(this.toArray(Arrays.copyOf(this.templateArray, 0))).listIterator();
        }
    }

    @NonNull
    @Override
    public final ListIterator<T> listIterator(final int index) {
        if (this.isList) {
            return this.list.listIterator(index);
        } else {
            // Copies the elements so the iterator can start at index; like listIterator(), it
            // works on a snapshot.
            List<T> temp = CollectionsUtil.copyToList(this.iterable);
            return temp.listIterator(index);
        }
    }

}
