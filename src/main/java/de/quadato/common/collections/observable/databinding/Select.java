/*
 * An ObservableArrayList holding each item of a source binding's list converted by a selector,
 * kept aligned with the source position by position. Inserts, changes and removals are replayed on
 * the matching range, a move shifts already converted items without converting them again, and a
 * full change converts everything again. Because the list is itself an ObservableArrayList, each
 * of these edits notifies its own listeners, such as a reference's sink. Construction order, the
 * detach chain and finalize follow the same pattern as Filter.
 */
package de.quadato.common.collections.observable.databinding;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.types.Selector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.TypeSwitchAdapter;

class Select<T, R>
        extends ObservableArrayList<R>
        implements BindingElement
{
    public static final AtomicInteger instanceCount = new AtomicInteger(0);
    private final ObservableList<T> source;
    private final ListUpdateSink<T, R> sink;

    public Select(DataBindingCoreInternals source, TypeSwitchAdapter selector)
    {
        instanceCount.incrementAndGet();
        this.source = source.getList();
        this.sink = new ListUpdateSink<T, R>(this, selector);
        // The converted snapshot is added before subscribing, so later ranged notifications match
        // positions in this list.
        addAll(CollectionsUtil.select(this.source, selector));
        this.source.addOnListChangedCallback(sink);
    }

    @Override
    public final void detach()
    {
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

    public static final class ListUpdateSink<T, R>
            extends ObservableList.OnListChangedCallback<ObservableList<T>>
    {
        public final ObservableList<R> target;
        public final Selector<T, R> selector;

        public ListUpdateSink(ObservableList target, TypeSwitchAdapter selector)
        {
            this.target = target;
            this.selector = selector;
        }

        @Override
        public final void onChanged(ObservableList<T> sender)
        {
            target.clear();
            target.addAll(CollectionsUtil.select(sender, selector));
        }

        @Override
        public final void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount)
        {
            // Repeated removal at positionStart deletes the old block; only the changed range is
            // converted again. For a target of [a, b, c, d] with positionStart 1 and itemCount 2,
            // b and c are removed, and source items 1 and 2 are converted and inserted at index 1.
            for (int i = 0; i < itemCount; i++)
            {
                this.target.remove(positionStart);
            }

            List<T> items = CollectionsUtil.takeRange(sender, positionStart, itemCount);
            ArrayList<R> selected = CollectionsUtil.select(items, selector);
            this.target.addAll(positionStart, selected);
        }

        @Override
        public final void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount)
        {
            List<T> items = CollectionsUtil.takeRange(sender, positionStart, itemCount);
            ArrayList<R> selection = CollectionsUtil.select(items, selector);
            this.target.addAll(positionStart, selection);
        }

        @Override
        public final void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount)
        {
            // Takes the moved items out at fromPosition, then inserts them again at toPosition.
            List<R> moved = new ArrayList<R>();
            for (int i = 0; i < itemCount; i++)
            {
                // remove returns each element it takes out, so moved keeps their order, and
                // toPosition then applies to the shortened list. For [a, b, c, d] with
                // fromPosition 0, toPosition 2 and itemCount 1, the list becomes [b, c, d] and
                // then [b, c, a, d].
                moved.add(this.target.remove(fromPosition));
            }
            this.target.addAll(toPosition, moved);
        }

        @Override
        public final void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount)
        {
            // Each removal shifts the later items down, so removing itemCount times at
            // positionStart deletes exactly the reported block.
            for (int i = 0; i < itemCount; i++)
            {
                this.target.remove(positionStart);
            }
        }
    }
}
