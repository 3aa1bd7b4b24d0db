package de.quadato.common.collections.observable.databinding;

/**
 * Represents objects used by reactive bindings
 */
interface BindingElement
{
    /**
     * detaches the element from its source
     */
    void detach();
}
