/*
 * Declares the typed view references of the second registrations page, including a search view and
 * a recycler view, plus the two bindable variables shared with the other pages. The constructor
 * only stores the views, and a subclass supplies both setters. The parent screen binding calls
 * those setters when its own copy of either variable is marked changed or when it is fully
 * invalidated.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public abstract class ManageRegistrationsScreenPage2Binding extends ViewDataBinding {
    @NonNull
    public final RelativeButtonLayout buttonLayout;
    @NonNull
    public final AutoSizeImageButton closeButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final AutoSizeTextView titleText;
    /**
     * Set through setRegistrationsData. The parent passes the same object to all three pages.
     */
    @Bindable
    public ManageRegistrationsData mRegistrationsData;
    @Bindable
    public ViewModel mViewModel;

    public ManageRegistrationsScreenPage2Binding(Object _bindingComponent, View _root
        , RelativeButtonLayout buttonLayout
        , AutoSizeImageButton closeButton
        , LinearLayout contentLayout
        , RecyclerView recyclerView
        , SearchView searchView
        , RelativeLayout titleLayout
        , AutoSizeTextView titleText
    ) {
        // Reserves three observable slots for change tracking by the subclass.
        super(_bindingComponent, _root, 3);
        this.buttonLayout = buttonLayout;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
    }
    /**
     * The parent screen binding passes its own view model here unchanged, and null is accepted.
     */
    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setRegistrationsData(@Nullable ManageRegistrationsData registrationsData);

}
