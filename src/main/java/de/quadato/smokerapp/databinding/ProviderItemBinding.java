/*
 * Declares the views and bindable variables of a provider list row: a delete button, a clickable
 * item layout and name and detail labels, plus the registrations data, the row's provider wrapper
 * and a view model. A concrete subclass fills and observes these variables.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsData;
import de.quadato.smokerapp.fragments.manageregistrations.ProviderInfoWrapper;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public abstract class ProviderItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton deleteButton;
    @NonNull
    public final RelativeButtonLayout itemLayout;
    @NonNull
    public final AutoSizeTextView nameLabel;
    @NonNull
    public final AutoSizeTextView detailLabel;

    @Bindable
    public ManageRegistrationsData registrationsData;
    @Bindable
    public ProviderInfoWrapper providerInfo;
    @Bindable
    public ViewModel viewModel;

    public ProviderItemBinding(Object _bindingComponent, View _root, AppCompatImageButton deleteButton, RelativeButtonLayout itemLayout, AutoSizeTextView nameLabel, AutoSizeTextView detailLabel) {
        // The 3 reserves three observer slots, which ProviderItemBindingImpl addresses as
        // localFieldId 0 to 2 in onFieldChange.
        super(_bindingComponent, _root, 3);
        this.deleteButton = deleteButton;
        this.itemLayout = itemLayout;
        this.nameLabel = nameLabel;
        this.detailLabel = detailLabel;
    }
}
