/*
 * Runnable that a reference's list sink runs after each mirrored change. It passes the reference's
 * target list to onCollectionChanged on every callback registered with that reference.
 */
package de.quadato.common.collections.observable.databinding;

/**
 * Notifies the collection changed event on the binding.
 */
public final class CollectionChangeNotifier
    implements Runnable
{
    public final BindingReferenceImplementation binding;

    public CollectionChangeNotifier(BindingReferenceImplementation binding)
    {
        this.binding = binding;
    }

    @Override
    public final void run()
    {
        BindingReferenceImplementation binding = this.binding;

        for (Object callback : binding.callbacks)
        {
            CollectionChangedCallback<?> item = (CollectionChangedCallback<?>)callback;
            item.onCollectionChanged(binding.list);
        }
    }
}
