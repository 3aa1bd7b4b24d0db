/*
 * Declares the seven views and three bindable variables of a shared-permission list item, for a
 * generated subclass to fill. The item can bind the view model, a single RevocablePermission and
 * the RevokePermissionsData whose allItems list the screen binding's adapter shows. The
 * constructor reserves two observable slots. Unlike the screen bindings, this base declares no
 * setter methods for its variables.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.revoke.RevocablePermission;
import de.quadato.smokerapp.fragments.revoke.RevokePermissionsData;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

abstract public class SharedPermissionItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton imageButton;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RelativeButtonLayout buttonLayout;
    @NonNull
    public final AutoSizeTextView firstTextView;
    @NonNull
    public final AutoSizeTextView secondTextView;
    @NonNull
    public final AutoSizeTextView thirdTextView;
    @NonNull
    public final AutoSizeTextView fourthTextView;
    @Bindable
    public ViewModel mViewModel;
    /**
     * Per-item variable of type RevocablePermission, held alongside the RevokePermissionsData that
     * the screen binding's adapter reads its items from.
     */
    @Bindable
    public RevocablePermission mPermission;
    @Bindable
    public RevokePermissionsData mPermissionsData;

    public SharedPermissionItemBinding(Object _bindingComponent, View _root
        , AppCompatImageButton imageButton
        , AppCompatImageView imageView
        , RelativeButtonLayout buttonLayout
        , AutoSizeTextView firstTextView
        , AutoSizeTextView secondTextView
        , AutoSizeTextView thirdTextView
        , AutoSizeTextView fourthTextView
    ) {
        // Reserves two local-field slots for observed objects, while three variables are marked
        // @Bindable.
        super(_bindingComponent, _root, 2);
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.buttonLayout = buttonLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }
}
