/*
 * A DiffObservableList holding those items of a source binding's list that pass a predicate,
 * recomputed in full on each source notification. The constructor fills it from the source's
 * current contents before it subscribes the sink. detach unsubscribes the sink and passes the
 * detach on to the source when that source is itself a Filter or Select, so a chain releases back
 * toward its root. finalize calls detach and lowers instanceCount.
 */
package de.quadato.common.collections.observable.databinding;

import androidx.databinding.ObservableList;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.types.Predicate;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class Filter<T>
        extends DiffObservableList<T>
        implements BindingElement
{
    public static final AtomicInteger instanceCount = new AtomicInteger(0);
    public final ObservableList<T> source;
    public final ListUpdateSink<T> sink;

    /**
     * The initial filtered contents are set before the sink is subscribed, so the first
     * notification already starts from the current source state.
     */
    public Filter(DataBindingCoreInternals<T> source, Predicate<T> predicate)
    {
        super(true);
        instanceCount.incrementAndGet();
        this.source = source.getList();
        this.sink = new ListUpdateSink<T>(this, predicate);
        update(CollectionsUtil.filter(this.source, predicate));
        this.source.addOnListChangedCallback(sink);
    }

    @Override
    public final void detach()
    {
        // The null checks cover finalize running on an instance whose constructor failed before
        // these fields were set.
        if (this.source != null && this.sink != null)
        {
            this.source.removeOnListChangedCallback(this.sink);
            if (this.source instanceof BindingElement)
            {
                ((BindingElement)this.source).detach();
            }
        }
    }

    @Override
    public final void finalize()
            throws Throwable
    {
        detach();
        instanceCount.decrementAndGet();
        super.finalize();
    }

    public static final class ListUpdateSink<T>
            extends ObservableList.OnListChangedCallback<ObservableList<T>>
    {
        public final Filter<T> target;
        public final Predicate<T> predicate;

        public ListUpdateSink(Filter<T> target, Predicate<T> predicate)
        {
            this.target = target;
            this.predicate = predicate;
        }

        /**
         * Every callback ignores its range arguments and filters the whole sender again. For
         * example, with source [1, 5, 2, 8] and the predicate x > 3, the list holds [5, 8]; after
         * 9 is inserted at position 1, it is recomputed from [1, 9, 5, 2, 8] as [9, 5, 8].
         */
        @Override
        public final void onChanged(ObservableList<T> sender)
        {
            List<T> result = CollectionsUtil.filter(sender, predicate);
            target.update(result);
        }

        @Override
        public final void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount)
        {
            List<T> result = CollectionsUtil.filter(sender, predicate);
            target.update(result);
        }

        @Override
        public final void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount)
        {
            List<T> result = CollectionsUtil.filter(sender, predicate);
            target.update(result);
        }

        @Override
        public final void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount)
        {
            List<T> result = CollectionsUtil.filter(sender, predicate);
            target.update(result);
        }

        @Override
        public final void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount)
        {
            List<T> result = CollectionsUtil.filter(sender, predicate);
            target.update(result);
        }
    }
}
