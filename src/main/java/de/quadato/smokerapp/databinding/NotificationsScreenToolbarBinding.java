/*
 * Declares the toolbar binding's four view fields and its bindable data, which
 * NotificationsScreenToolbarBindingImpl fills and binds.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.fragments.notifications.NotificationsFragmentData;

public abstract class NotificationsScreenToolbarBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton clearButton;
    @NonNull
    public final AppCompatImageButton markReadButton;
    @NonNull
    public final AppCompatImageButton selectAllButton;
    @NonNull
    public final ProgressBar progressBar;
    @Bindable
    public NotificationsFragmentData data;

    public NotificationsScreenToolbarBinding(Object _bindingComponent, View _root, AppCompatImageButton clearButton, AppCompatImageButton markReadButton, AppCompatImageButton selectAllButton, ProgressBar progressBar) {
        // The 1 reserves one observable registration slot, which the implementation in this
        // package uses as slot 0 for the data object.
        super(_bindingComponent, _root, 1);
        this.clearButton = clearButton;
        this.markReadButton = markReadButton;
        this.selectAllButton = selectAllButton;
        this.progressBar = progressBar;
    }

    /**
     * The implementation in this package registers the new data, sets its dirty bit and requests a
     * rebind.
     */
    public abstract void setData(@Nullable NotificationsFragmentData data);
}
