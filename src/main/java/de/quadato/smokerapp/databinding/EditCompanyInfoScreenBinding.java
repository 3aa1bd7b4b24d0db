/*
 * Holds the views of the company info edit screen: an address view, save and cancel buttons, name
 * and phone text boxes and an error text view, all as final fields. It also declares bindable
 * CompanyInfoData and ViewModel variables whose abstract setters a subclass implements.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.adressview.AddressView;
import de.quadato.smokerapp.fragments.editcompanyinfo.CompanyInfoData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.textbox.TextBox;

public abstract class EditCompanyInfoScreenBinding extends ViewDataBinding {
    @NonNull
    public final AddressView addressView;
    @NonNull
    public final AutoSizeImageButton saveButton;
    @NonNull
    public final AutoSizeImageButton cancelButton;
    @NonNull
    public final TextBox nameBox;
    @NonNull
    public final TextBox phoneBox;
    @NonNull
    public final AppCompatTextView errorText;
    @Bindable
    public CompanyInfoData mCompanyInfo;
    @Bindable
    public ViewModel mViewModel;

    public EditCompanyInfoScreenBinding(Object _bindingComponent, View _root, AddressView addressView,
            AutoSizeImageButton saveButton, AutoSizeImageButton cancelButton,
            TextBox nameBox, TextBox phoneBox, AppCompatTextView errorText) {
        // Two observable field slots are reserved for a subclass to register observables in.
        super(_bindingComponent, _root, 2);
        this.addressView = addressView;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.nameBox = nameBox;
        this.phoneBox = phoneBox;
        this.errorText = errorText;
    }

    /**
     * Both setters accept null, and the subclass decides what the screen shows for it.
     */
    public abstract void setCompanyInfo(@Nullable CompanyInfoData companyInfo);

    public abstract void setViewModel(@Nullable ViewModel viewModel);
}
