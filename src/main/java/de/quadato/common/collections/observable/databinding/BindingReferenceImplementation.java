/*
 * Connects a caller-supplied target list to a DataBindingCore. Attach copies the core's current
 * list into the target and makes the core register listSink on its list. From then on, each source
 * change is replayed onto the target, and CollectionChangeNotifier passes the target to every
 * registered callback. Detach removes that registration through setReference(null) and sends
 * onDetached, while the target keeps the items it last held. A reference is bound to at most one
 * binding at a time, and finalize detaches one that is still bound.
 */
package de.quadato.common.collections.observable.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.threading.WeakReferenceCollection;


import unnamed.AlarmsCollectionCallback;

final class BindingReferenceImplementation<T>
    implements BindingReference<T>, BindingReferenceInternals<T>
{
    public final WeakReferenceCollection<CollectionChangedCallback<T>> callbacks;
    public final ObservableList<T> list;
    public final ListUpdateSink<T> listSink;
    public DataBinding<T> binding;

    /**
     * list must be assigned before listSink is built, because the sink's constructor copies
     * binding.list into its own field and would otherwise capture null.
     */
    public BindingReferenceImplementation(ObservableArrayList target)
    {
        list = target;
        listSink = new ListUpdateSink<T>(this, new CollectionChangeNotifier(this));
        callbacks = new WeakReferenceCollection<>();
    }

    @Override
    public final void detach()
    {
        // Clearing the core's reference unsubscribes listSink, so later source changes no longer
        // reach the target; callbacks hear onDetached only after that. Calling detach while
        // unbound throws IllegalArgumentException.
        if (binding instanceof DataBindingCoreInternals)
        {
            DataBindingCoreInternals<T> coreInternals = (DataBindingCoreInternals<T>)binding;
            coreInternals.setReference(null);
            binding = null;

            for (CollectionChangedCallback<T> callback : callbacks)
            {
                callback.onDetached();
            }
        }
        else if (binding == null)
            throw new IllegalArgumentException("Not attached");
    }

    @Override
    public final void addCallback(AlarmsCollectionCallback callback)
    {
        this.callbacks.add(callback);
    }

    @Override
    public final void attach(DataBinding<T> value)
        throws BindingException
    {
        // Null is rejected with ArgumentNullException, and an already bound reference with
        // BindingException, before any state changes.
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        if (getBinding() != null)
        {
            throw new BindingException();
        }

        binding = value;

        if (value instanceof DataBindingCore == false)
        {
            throw new IllegalArgumentException("value is invalid");
        }
        DataBindingCore<T> core = (DataBindingCore<T>)value;
        // The target is first reset to a snapshot of the core's list and only then subscribed, so
        // later incremental notifications line up with positions that already match.
        list.clear();
        list.addAll(core.getList());
        core.setReference(this);

        // notify
        for (CollectionChangedCallback<T> callback : callbacks)
        {
            callback.onAttached();
        }
    }

    @Nullable
    public final DataBinding<T> getBinding()
    {
        return this.binding;
    }

    /**
     * Releases the core's subscription to listSink if the reference is collected while still
     * bound.
     */
    @Override
    public final void finalize()
        throws Throwable
    {
        if (getBinding() != null)
        {
            detach();
        }
        super.finalize();
    }

    /**
     * Replays each source notification on the reference's target list by position, then runs the
     * notifier so callbacks see the updated target.
     */
    public static final class ListUpdateSink<T>
        extends ObservableList.OnListChangedCallback<ObservableList<T>>
    {
        public final ObservableList<T> list;
        public final Runnable callback;

        public ListUpdateSink(BindingReferenceImplementation<T> binding, CollectionChangeNotifier callback)
        {
            this.list = binding.list;
            this.callback = callback;
        }

        @Override
        public final void onChanged(ObservableList<T> sender)
        {
            this.list.clear();
            this.list.addAll(sender);
            this.callback.run();
        }

        @Override
        public final void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount)
        {
            // Removing at the same index itemCount times deletes the whole block, because each
            // removal shifts the later items down; with positionStart 2 and itemCount 3, the old
            // items 2, 3 and 4 go before the sender's current items are reinserted there.
            for (int i = 0; i < itemCount; i++)
            {
                this.list.remove(positionStart);
            }
            this.list.addAll(positionStart, CollectionsUtil.takeRange(sender, positionStart, itemCount));
            this.callback.run();
        }

        @Override
        public final void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount)
        {
            this.list.addAll(positionStart, CollectionsUtil.takeRange(sender, positionStart, itemCount));
            this.callback.run();
        }

        @Override
        public final void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount)
        {
            // Removes the block at fromPosition and inserts the moved items at toPosition, as a
            // true block move.
            for (int i = 0; i < itemCount; i++)
            {
                this.list.remove(fromPosition);
            }
            this.list.addAll(toPosition, CollectionsUtil.takeRange(sender, toPosition, itemCount));
            this.callback.run();
        }

        @Override
        public final void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount)
        {
            for (int i = 0; i < itemCount; i++)
            {
                this.list.remove(positionStart);
            }
            this.callback.run();
        }
    }
}
