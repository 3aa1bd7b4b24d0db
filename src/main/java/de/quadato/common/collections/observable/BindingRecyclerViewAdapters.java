/*
 * Converts the app's ItemBinding into the library's ItemBinding, copying the variable id, the
 * layout and every extra, and then installs the adapter through the library call.
 */
package de.quadato.common.collections.observable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binding adapter that shows a list in a RecyclerView, one item binding a row. The rows are made
 * by binding-collection-adapter's BindingRecyclerViewAdapter.
 */
public final class BindingRecyclerViewAdapters {

    public static <T> void setAdapter(RecyclerView recyclerView, ItemBinding<? super T> itemBinding, List<T> items) {
        // Stays null when no binding is given, and that null is passed to the library call.
        me.tatarka.bindingcollectionadapter2.ItemBinding<T> binding = null;
        if (itemBinding != null) {
            binding = me.tatarka.bindingcollectionadapter2.ItemBinding.of(itemBinding.variableId, itemBinding.layoutRes);
            // The SparseArray is walked by index, so keyAt and valueAt return every stored pair
            // however sparse the variable ids are.
            for (int i = 0; i < itemBinding.extras.size(); i++) {
                binding.bindExtra(itemBinding.extras.keyAt(i), itemBinding.extras.valueAt(i));
            }
        }
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(recyclerView, binding, items, null, null, null, null);
    }
}
