/*
 * Lets items bind themselves: each item is cast to ItemBindingModel and its bindItem is called.
 * Binding and position are ignored, and an item that is not a model throws ClassCastException.
 */
package de.quadato.common.collections.observable.itembinding;

import androidx.annotation.NonNull;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.OnItemBind;

public final class OnItemBindModel<T extends ItemBindingModel> implements OnItemBind {
    @Override
    public final void onItemBind(@NonNull final ItemBinding binding, final int position, final Object item) {
        ((ItemBindingModel) item).bindItem();
    }
}
