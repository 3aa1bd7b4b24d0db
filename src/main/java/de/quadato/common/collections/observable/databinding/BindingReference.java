package de.quadato.common.collections.observable.databinding;

import unnamed.AlarmsCollectionCallback;

/**
 * A reference to a data binding.
 *
 * @param <T> The type of the list items.
 */
public interface BindingReference<T>
    extends BindingReferenceInternals<T>
{
    /**
     * Clears the binding and fires onDetached on every callback; throws if not attached.
     */
    void detach();

    /**
     * Adds a call back the recieve detach events and changes to the result collection.
     *
     * @param callback The callback to add.
     */
    void addCallback(AlarmsCollectionCallback callback);

    /**
     * Attaches to a binding.
     *
     * @param binding The binding to attach to.
     * @throws BindingException if this reference is already bound.
     */
    void attach(final DataBinding<T> binding)
            throws BindingException;
}
