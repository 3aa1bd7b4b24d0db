/*
 * A contract for iterables that push change notifications. IterableChangeRegistry's notifier maps
 * its codes onto the callback methods declared here.
 */
package de.quadato.common.collections.observable;

/**
 * An Iterable that reports changes of its items to registered callbacks, as ObservableList does
 * for lists.
 */
public interface ObservableIterable<T> extends Iterable<T> {
    <T1 extends OnIterableChangedCallback<ObservableIterable<T>>> void addOnIterableChangedCallback(T1 callback);

    <T1 extends OnIterableChangedCallback<ObservableIterable<T>>> void removeOnIterableChangedCallback(T1 callback);

    /**
     * Receives the changes of an ObservableIterable. Only a full change names its sender.
     */
    abstract class OnIterableChangedCallback<T extends ObservableIterable> {
        /**
         * Only this method receives the sender; the range methods get positions only, so a
         * receiver that needs the source must keep a reference to it.
         */
        public abstract void onChanged(T sender);

        public abstract void onItemRangeChanged(int positionStart, int itemCount);

        public abstract void onItemRangeInserted(int positionStart, int itemCount);

        /**
         * itemCount items starting at fromPosition end up starting at toPosition.
         */
        public abstract void onItemRangeMoved(int fromPosition, int toPosition, int itemCount);

        public abstract void onItemRangeRemoved(int positionStart, int itemCount);
    }
}
