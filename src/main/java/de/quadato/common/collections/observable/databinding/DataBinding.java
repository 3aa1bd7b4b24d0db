package de.quadato.common.collections.observable.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.collections.observable.ReadOnlyObservableCollection;
import de.quadato.common.types.Predicate;

import unnamed.TypeSwitchAdapter;

/**
 * Creates reactive lists for data bindings and manages their life time.
 */
public interface DataBinding<T>
{
    /**
     * Binds the list to a given target.
     * @param target The binding target.
     * @return A binding relationship between the reactive list and specified target.
     */
    @NonNull
    BindingReference bind(ObservableArrayList target);

    /**
     * Gets the list of this binding as a read only collection.
     * @return A wrapper of this reactive collection.
     */
    @NonNull
    ReadOnlyObservableCollection<T> getCollection();

    /**
     * Converts the items of the origin list with the given converter.
     * @param converter The converter to apply.
     * @return An adapted {@link DataBinding}.
     */
    @NonNull
    DataBinding select(TypeSwitchAdapter converter);

    /**
     * Applies a filter expression on other references.
     * @param expression The filter expression to apply.
     * @return An adapated reference to the original list.
     */
    @NonNull DataBinding<T> filter(Predicate<T> expression);
}
