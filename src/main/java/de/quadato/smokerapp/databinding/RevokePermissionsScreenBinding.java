/*
 * Declares the views and bindable variables of the revoke-permissions screen for its generated
 * subclass. RevokePermissionsScreenBindingImpl fills the five view fields from the layout and
 * implements both setters. The constructor reserves three observable slots, which that subclass
 * uses for the view model, the permission item list and the permissions data.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderView;
import de.quadato.smokerapp.datasetviews.searchtextbox.SearchTextBox;
import de.quadato.smokerapp.fragments.revoke.RevokePermissionsData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

abstract public class RevokePermissionsScreenBinding extends ViewDataBinding {

    @NonNull
    public final AutoSizeImageButton imageButton;
    @NonNull
    public final DashboardHeaderView dashboardHeaderView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SearchTextBox searchTextBox;
    @NonNull
    public final AutoSizeTextView textView;
    @Bindable
    public ViewModel mViewModel;
    /**
     * Held here as a field. RevokePermissionsScreenBindingImpl's setter also registers it for
     * change events in slot 2.
     */
    @Bindable
    public RevokePermissionsData mPermissionsData;

    public RevokePermissionsScreenBinding(Object _bindingComponent, View _root
        , AutoSizeImageButton imageButton
        , DashboardHeaderView dashboardHeaderView
        , RecyclerView recyclerView
        , SearchTextBox searchTextBox
        , AutoSizeTextView textView
    ) {
        // 3 is the local-field count, giving slots 0 to 2 for observed objects.
        super(_bindingComponent, _root, 3);
        this.imageButton = imageButton;
        this.dashboardHeaderView = dashboardHeaderView;
        this.recyclerView = recyclerView;
        this.searchTextBox = searchTextBox;
        this.textView = textView;
    }
    public abstract void setViewModel(@Nullable ViewModel viewModel);
    public abstract void setPermissionsData(@Nullable RevokePermissionsData permissionsData);
}
