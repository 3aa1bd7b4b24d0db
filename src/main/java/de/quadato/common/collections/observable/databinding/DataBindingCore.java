/*
 * Forms a tree of reactive lists. A root node wraps an ObservableIterable as a read-only list.
 * select and filter create child nodes whose list is a Select or Filter listening to this node's
 * list, and these children are recorded in children. bind gives the node's list to one
 * BindingReferenceImplementation at a time, and setReference moves that reference's listSink
 * subscription. finalize detaches the reference, detaches the derived list from its source,
 * unlinks the node and lowers instanceCount.
 */
package de.quadato.common.collections.observable.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.collections.observable.ReadOnlyObservables;
import de.quadato.common.collections.observable.ObservableIterable;
import de.quadato.common.collections.observable.ReadOnlyObservableCollection;
import de.quadato.common.collections.observable.ReadOnlyObservableList;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.Predicate;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.TypeSwitchAdapter;

final class DataBindingCore<T>
        implements DataBinding<T>, DataBindingCoreInternals<T>
{
    /**
     * Counts live nodes across all types: it rises in both constructors and falls only in
     * finalize.
     */
    public static final AtomicInteger instanceCount = new AtomicInteger(0);
    public final ConcurrentArrayList<DataBindingCore<?>> children;
    public final ObservableList<T> list;
    public final DataBindingCore<?> parent;
    public BindingReferenceImplementation<T> reference;

    public DataBindingCore(ObservableIterable<T> source)
    {
        children = new ConcurrentArrayList<>();
        instanceCount.incrementAndGet();
        this.list = ReadOnlyObservables.asReadOnlyListFromIterable(source);
        this.parent = null;
    }

    /**
     * A Filter or Select list is kept unwrapped so that finalize can reach its BindingElement
     * detach; any other list is wrapped read-only.
     */
    public DataBindingCore(ObservableList<T> list, DataBindingCore<?> parent)
    {
        children = new ConcurrentArrayList<DataBindingCore<?>>();
        instanceCount.incrementAndGet();
        if (list instanceof Filter)
        {
            this.list = list;
        }
        else if (list instanceof Select)
        {
            this.list = list;
        }
        else
        {
            this.list = ReadOnlyObservables.asReadOnlyList(list);
        }
        this.parent = parent;
    }

    @NonNull
    @Override
    public final BindingReference bind(ObservableArrayList target)
    {
        if (target == null)
        {
            throw new ArgumentNullException("target");
        }

        // Binding the same target again returns the existing reference without recopying. A
        // different target first detaches the old reference, which keeps its last contents, so
        // each node feeds at most one target.
        if (this.reference != null)
        {
            if (this.reference.list == target)
            {
                return this.reference;
            }
            reference.detach();
        }

        BindingReferenceImplementation<T> reference = new BindingReferenceImplementation<>(target);
        reference.attach(this);
        return reference;
    }

    @NonNull
    @Override
    public final DataBinding select(TypeSwitchAdapter converter)
    {
        DataBindingCore result
                = new DataBindingCore(new Select(this, converter), this);
        children.add(result);
        return result;
    }

    @NonNull
    @Override
    public final DataBinding<T> filter(Predicate<T> filter)
    {
        DataBindingCore<T> result
                = new DataBindingCore<T>(new Filter<T>(this, filter), this);
        children.add(result);
        return result;
    }

    @NonNull
    @Override
    public final ReadOnlyObservableCollection<T> getCollection()
    {
        return ReadOnlyObservables.asReadOnlyCollection(this.list);
    }

    /**
     * Passing the current reference does nothing; otherwise the old sink is removed before the new
     * one is added, so the list never feeds two references. Null just unsubscribes.
     */
    @Override
    public final void setReference(@Nullable BindingReferenceImplementation<T> reference)
    {
        if (reference != this.reference)
        {
            if (this.reference != null)
            {
                this.list.removeOnListChangedCallback(this.reference.listSink);
            }

            this.reference = reference;

            if (this.reference != null)
            {
                this.list.addOnListChangedCallback(this.reference.listSink);
            }
        }
    }

    /**
     * Gets the list of this binding.
     */
    @Override
    public final ObservableList<T> getList()
    {
        return this.list;
    }

    @Override
    public final void finalize()
            throws Throwable
    {
        // Only a reference that still reports a binding is detached, since detach throws when
        // unbound.
        if (this.reference != null && this.reference.getBinding() != null)
        {
            this.reference.detach();
        }
        if (list instanceof BindingElement)
        {
            ((BindingElement)list).detach();
        }
        unlink();
        instanceCount.decrementAndGet();
        super.finalize();
    }

    /**
     * Removes this node from its parent's children and unlinks upward, releases a read-only
     * wrapper through unbind, then unlinks each child.
     */
    public final void unlink()
    {
        if (parent != null)
        {
            parent.children.remove(this);
            parent.unlink();
        }
        if (list instanceof ReadOnlyObservableList)
        {
            ((ReadOnlyObservableList<T>)list).unbind();
        }
        for (DataBindingCore<?> child : children)
        {
            child.unlink();
        }
    }

}
