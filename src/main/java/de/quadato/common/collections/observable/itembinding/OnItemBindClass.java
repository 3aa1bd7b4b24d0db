/*
 * Picks an item's binding by its runtime type, using two parallel lists in which classes[i]
 * selects bindings[i]. Entries are tested in insertion order, so a subclass must be added before
 * its superclass or the superclass entry will catch it. An item that matches no class throws
 * IllegalArgumentException.
 */
package de.quadato.common.collections.observable.itembinding;

import androidx.annotation.NonNull;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.OnItemBind;

import java.util.ArrayList;

import unnamed.CoreUtils;

public final class OnItemBindClass<T> implements OnItemBind<T>
{
    /**
     * Must stay the same length as bindings and in the same order.
     */
    public final ArrayList<Class<?>> classes = new ArrayList<>(2);
    public final ArrayList<OnItemBind<? super T>> bindings = new ArrayList<>(2);
    
    // Delegates to the binding registered at the index of the first class the item is an instance of.
    @Override
    public final void onItemBind(@NonNull final ItemBinding binding, final int position, final T item) {
        final int length = this.classes.size();
        for (int i = 0; i < length; ++i) {
            if (this.classes.get(i).isInstance(item)) {
                this.bindings.get(i).onItemBind(binding, position, item);
                return;
            }
        }
        throw new IllegalArgumentException(CoreUtils.appendObject("Missing class for item ", item));
    }
}
