/*
 * Declares the typed view references of the first registrations page and the two bindable
 * variables that its concrete binding reads. The constructor only stores the views it is given.
 * The concrete subclass maps those views from the layout and implements both setters, which
 * register the value for change tracking and request a rebind.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.customscrollview.CustomScrollView;

public abstract class ManageRegistrationsScreenPage1Binding extends ViewDataBinding {
    @NonNull
    public final AutoSizeImageButton btnAdd;
    @NonNull
    public final AutoSizeImageButton btnClose;
    @NonNull
    public final ComboBox cmbProvider;
    @NonNull
    public final CustomScrollView cvContent;
    @NonNull
    public final RecyclerView hiddenItemsList;
    @NonNull
    public final RelativeLayout llClose;
    @NonNull
    public final RelativeLayout llHeader;
    @NonNull
    public final AutoSizeTextView txtTitle;
    /**
     * Holds the value last given to setRegistrationsData. The subclass reads it during
     * executeBindings, in the inverse combo listener and on each click.
     */
    @Bindable
    public ManageRegistrationsData mRegistrationsData;
    @Bindable
    public ViewModel mViewModel;

    public ManageRegistrationsScreenPage1Binding(Object _bindingComponent, View _root
        , AutoSizeImageButton btnAdd
        , AutoSizeImageButton btnClose
        , ComboBox cmbProvider
        , CustomScrollView cvContent
        , RecyclerView hiddenItemsList
        , RelativeLayout llClose
        , RelativeLayout llHeader
        , AutoSizeTextView txtTitle
    ) {
        // Reserves six observable slots, matching the local field ids 0 to 5 that the subclass
        // uses in onFieldChange.
        super(_bindingComponent, _root, 6);
        this.btnAdd = btnAdd;
        this.btnClose = btnClose;
        this.cmbProvider = cmbProvider;
        this.cvContent = cvContent;
        this.hiddenItemsList = hiddenItemsList;
        this.llClose = llClose;
        this.llHeader = llHeader;
        this.txtTitle = txtTitle;
    }
    /**
     * The parent screen binding calls this with its own view model, and null is accepted.
     */
    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setRegistrationsData(@Nullable ManageRegistrationsData registrationsData);

}
