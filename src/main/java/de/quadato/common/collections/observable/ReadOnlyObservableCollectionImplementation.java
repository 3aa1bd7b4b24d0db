/*
 * Presents an observable list, or the base of a read-only wrapper, as a
 * ReadOnlyObservableCollection whose events come from its own IterableChangeRegistry. The
 * constructor subscribes a ListUpdateSink or IterableUpdateSink to the source. Each sink updates
 * size and empty through setSize, then forwards the event with a numeric kind code and a range
 * from IterableChangeRegistry.acquire. Reads go to the list, to the collection, or walk the
 * iterable, and unbind detaches the sink once, also on finalize.
 */
package de.quadato.common.collections.observable;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableList;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

final class ReadOnlyObservableCollectionImplementation<T> extends BaseObservable implements ReadOnlyObservableCollection<T> {
    /**
     * Holds callbacks added through addOnIterableChangedCallback; events reach them with this
     * object as sender.
     */
    public final IterableChangeRegistry registry = new IterableChangeRegistry();
    public final T[] templateArray = (T[]) Arrays.copyOf(new Object[] { null }, 0);
    /**
     * Chooses list or iterable as the source; it is false only when a wrapper's unwrapped base is
     * not a list.
     */
    public final boolean isList;
    public ObservableList<T> list;
    public ListUpdateSink<T> listSink;
    /**
     * Element count maintained by the sinks; getSize returns it without touching the source.
     */
    public int size;
    public ObservableIterable<T> iterable;
    public IterableUpdateSink<T> iterableSink;
    public boolean empty;
    public boolean bound;

    /**
     * Each event kind gets its own code, 0 for a full change through 4 for removal in the order of
     * the callback methods; only moves fill the middle acquire slot, which the others leave 0.
     */
    public static final class ListUpdateSink<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
        public final ReadOnlyObservableCollectionImplementation<T> owner;

        public ListUpdateSink(ReadOnlyObservableCollectionImplementation<T> owner) {this.owner = owner;}

        @Override public final void onChanged(ObservableList<T> sender) {
            ReadOnlyObservableCollectionImplementation<T> owner = this.owner;

            // Size is updated before callbacks run so getSize inside them already sees the new
            // count.
            setSize(owner, sender.size());
            owner.registry.notifyCallbacks(owner, 0, null);
        }
        @Override public final void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
            ReadOnlyObservableCollectionImplementation<T> owner = this.owner;
            owner.registry.notifyCallbacks(owner, 1, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
        }
        @Override public final void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
            ReadOnlyObservableCollectionImplementation<T> owner = this.owner;
            setSize(owner, sender.size());
            owner.registry.notifyCallbacks(owner, 2, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
        }
        @Override public final void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
            ReadOnlyObservableCollectionImplementation<T> owner = this.owner;
            owner.registry.notifyCallbacks(owner, 3, IterableChangeRegistry.acquire(fromPosition, toPosition, itemCount));
        }
        @Override public final void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
            ReadOnlyObservableCollectionImplementation<T> owner = this.owner;
            setSize(owner, sender.size());
            owner.registry.notifyCallbacks(owner, 4, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
        }
    }

    public static final class IterableUpdateSink<T> extends OnIterableChangedCallback<ObservableIterable<T>> {
        public final ReadOnlyObservableCollectionImplementation<T> owner;

        public IterableUpdateSink(ReadOnlyObservableCollectionImplementation<T> owner) {this.owner = owner;}

        /**
         * All data in {@code sender} changed
         *
         * @param sender The changed {@code ObservableIterable}
         */
        @Override public final void onChanged(ObservableIterable<T> sender) {
            ReadOnlyObservableCollectionImplementation<T> owner = this.owner;
            // A full change may alter any number of elements, so the source is counted again.
            setSize(owner, CollectionsUtil.count(sender, null));
            owner.registry.notifyCallbacks(owner, 0, null);
        }
        /**
         * A range of elements in {@code sender} have changed
         *
         * @param positionStart The starting position of the changed range
         * @param itemCount The number of elements changed
         */
        @Override public final void onItemRangeChanged(int positionStart, int itemCount) {
            ReadOnlyObservableCollectionImplementation<T> owner = this.owner;
            owner.registry.notifyCallbacks(owner, 1, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
        }
        /**
         * A range of elements are inserted into {@code sender}
         *
         * @param positionStart The starting position of the inserted range
         * @param itemCount The number of elements inserted
         */
        @Override public final void onItemRangeInserted(int positionStart, int itemCount) {
            ReadOnlyObservableCollectionImplementation<T> owner = this.owner;
            // No sender is passed here, so the count is derived; e.g. size 2 plus 3 inserted gives
            // 5.
            setSize(owner, owner.size + itemCount);
            owner.registry.notifyCallbacks(owner, 2, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
        }
        /**
         * The contents of a range of elements in {@code sender} are moved
         *
         * @param fromPosition The starting position of the moved range
         * @param toPosition The position to which the range of elements are moved
         * @param itemCount The number of elements moved
         */
        @Override public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            ReadOnlyObservableCollectionImplementation<T> owner = this.owner;
            owner.registry.notifyCallbacks(owner, 3, IterableChangeRegistry.acquire(fromPosition, toPosition, itemCount));
        }
        /**
         * A range of elements in {@code sender} are removed
         *
         * @param positionStart The starting position of the removed range
         * @param itemCount The number of elements removed
         */
        @Override public final void onItemRangeRemoved(int positionStart, int itemCount) {
            ReadOnlyObservableCollectionImplementation<T> owner = this.owner;
            // E.g. size 5 with 5 removed gives 0, which sets empty before the removal is
            // forwarded.
            setSize(owner, owner.size - itemCount);
            owner.registry.notifyCallbacks(owner, 4, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
        }
    }

    @SuppressWarnings("unchecked")
    public ReadOnlyObservableCollectionImplementation(ObservableList<T> list) {
        if (list instanceof ReadOnlyBaseAccessor) {
            // A wrapper is unwrapped to its base so the subscription is on the underlying source.
            Iterable<T> base = ((ReadOnlyBaseAccessor<T>) list).getBase();
            if (base instanceof ObservableList) {
                isList = true;
                this.list = (ObservableList<T>) base;
                this.list.addOnListChangedCallback(this.listSink = new ListUpdateSink<>(this));
                this.size = this.list.size();
            } else {
                isList = false;
                // A base that is not a list is cast to ObservableIterable; any other type makes
                // the cast throw ClassCastException.
                this.iterable = (ObservableIterable<T>) base;
                this.iterable.addOnIterableChangedCallback(this.iterableSink = new IterableUpdateSink<>(this));
                this.size = CollectionsUtil.count(this.iterable, null);
            }
        } else {
            isList = true;
            this.list = list;
            this.list.addOnListChangedCallback(this.listSink = new ListUpdateSink<>(this));
            this.size = list.size();
        }
        // Set after size so isEmpty agrees with getSize from the start.
        this.empty = this.size == 0;
        this.bound = true;
    }

    // Not usable; always throws.
    public ReadOnlyObservableCollectionImplementation() {
        throw null;
    }

    public static <T> void setSize(
            ReadOnlyObservableCollectionImplementation<T> owner,
            int size
    ) {
        // Only a real change in count updates empty and calls notifyPropertyChanged, so moves and
        // range changes never do.
        if (size != owner.size) {
            owner.size = size;
            owner.empty = size == 0;
            owner.notifyPropertyChanged(0);
        }
    }

    @Override
    public final <T1 extends ObservableIterable.OnIterableChangedCallback<ObservableIterable<T>>> void removeOnIterableChangedCallback(
            T1 callback
    ) {
        this.registry.remove(callback);
    }

    @Override
    public final boolean contains(T item) {
        if (this.isList) {
            return this.list.contains(item);
        }

        // An ObservableCollection source answers itself; other iterables are walked with
        // Objects.equals, which also matches null items.
        if (this.iterable instanceof ObservableCollection<?>) {
            return ((ObservableCollection<T>) this.iterable).contains(item);
        }

        for(T other : this.iterable) {
            if (Objects.equals(item, other)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void finalize() throws Throwable {
        // Detaches the sink before collection; a second unbind does nothing.
        this.unbind();
        super.finalize();
    }

    @Override
    public final T get(final int index) {
        if (this.isList)
            return this.list.get(index);

        // Walks to the index; past the end, or for a negative index, it throws
        // IndexOutOfBoundsException, e.g. index 3 on three items.
        int i = 0;
        for (final T item : this.iterable) {
            if (i++ == index)
                return item;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @NonNull
    @Override
    public final Iterable<T> getBase() {
        // Returns the unwrapped source so a wrapper built on this one can subscribe to it
        // directly.
        return this.list != null ? this.list : this.iterable;
    }

    @Override
    public final <U extends T> int indexOf(final U item) {
        if (this.isList)
            return this.list.indexOf(item);

        // Counts positions while walking and returns the first match, e.g. b in [a, b, b] gives 1;
        // no match gives -1.
        int i = 0;
        for (final T other : this.iterable) {
            if (Objects.equals(item, other))
                return i;
            i++;
        }
        return -1;
    }

    @Override
    public final boolean isBound() {
        return this.bound;
    }

    @Override
    public final boolean isEmpty() {
        return this.empty;
    }

    @NonNull
    @Override
    public final Iterator<T> iterator() {
        if (this.isList)
            return this.list.iterator();

        return this.iterable.iterator();
    }

    @Override
    public final <T1 extends ObservableIterable.OnIterableChangedCallback<ObservableIterable<T>>> void addOnIterableChangedCallback(
            T1 callback
    ) {
        this.registry.add(callback);
    }

    @NonNull
    @Override
    public final T[] toArray(T[] array) {
        if (this.isList)
            return this.list.toArray(array);

        // A collection fills the array itself; a plain iterable is first collected into an
        // ArrayList whose toArray applies the usual sizing rules to array.
        if (this.iterable instanceof ObservableCollection<?>) {
            return ((ObservableCollection<T>) this.iterable).toArray(array);
        }

        ArrayList<T> items = new ArrayList<>();
        for (T item : this.iterable) {
            items.add(item);
        }
        return items.toArray(array);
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

    @NonNull
    @Override
    public final Object[] toArray() {
        if (this.isList) {
            // Fresh zero-length target so the list allocates a result array of its own size.
            Object[] startArray = Arrays.copyOf(this.templateArray, 0);
            return this.list.toArray(startArray);
        }

        // Non-list sources are copied element by element before conversion.
        ArrayList<T> items = new ArrayList<>();
        Iterator<T> iterator = this.iterable.iterator();
        while (iterator.hasNext()) {
            items.add(iterator.next());
        }
        return items.toArray(new Object[0]);
    }

}
