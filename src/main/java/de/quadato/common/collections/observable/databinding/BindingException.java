/*
 * Unchecked exception that attach throws when a reference already holds a binding.
 */
package de.quadato.common.collections.observable.databinding;

public class BindingException
    extends RuntimeException
{
    public BindingException()
    {
        super("List is already bound.");
    }
}
