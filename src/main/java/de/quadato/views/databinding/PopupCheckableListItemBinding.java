/*
 * Implements ViewBinding for a checkable popup list item; getRoot returns null, not a view.
 */
package de.quadato.views.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupCheckableListItemBinding implements ViewBinding {
    @Override
    public final @NonNull
    View getRoot() {
        return null;
    }
}
