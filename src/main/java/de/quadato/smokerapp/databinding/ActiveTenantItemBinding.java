/*
 * Declares the view fields of a tenant row (name, phone, date and a move-out button) and its three
 * bindable variables: the tenant shown, the tenant-editing screen data that controls editability,
 * and a view model. A subclass fills the fields and binds the variables to the views.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class ActiveTenantItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton moveOutButton;
    @NonNull
    public final AutoSizeTextView nameText;
    @NonNull
    public final AutoSizeTextView phoneText;
    @NonNull
    public final AutoSizeTextView dateText;

    @Bindable
    public ViewModel viewModel;
    @Bindable
    public EditTenantFragmentData fragmentData;
    @Bindable
    public TenantInfo tenantInfo;

    public ActiveTenantItemBinding(Object _bindingComponent, View _root, AppCompatImageButton moveOut, AutoSizeTextView name, AutoSizeTextView phone, AutoSizeTextView date) {
        // The 2 is the number of observable local field slots the binding can register.
        super(_bindingComponent, _root, 2);
        this.moveOutButton = moveOut;
        this.nameText = name;
        this.phoneText = phone;
        this.dateText = date;
    }
}
