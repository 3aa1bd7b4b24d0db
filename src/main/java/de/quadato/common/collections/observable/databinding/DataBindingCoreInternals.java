/*
 * Package-private view that references, Filter and Select use to read a core's list and replace
 * its attached reference.
 */
package de.quadato.common.collections.observable.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;

interface DataBindingCoreInternals<T>
{
    ObservableList<T> getList();
    void setReference(@Nullable final BindingReferenceImplementation<T> reference);
}
