/*
 * Declares the views and the bound data object of the second edit-location page; an implementing
 * subclass fills the views from its inflated layout and rebinds when the data changes.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeView;
import de.quadato.smokerapp.fragments.editlocation.EditLocationData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;

public abstract class EditLocationPage2Binding extends ViewDataBinding {
    @NonNull
    public final AutoSizeImageButton saveButton;
    @NonNull
    public final BuildingTreeView buildingTreeView;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Set through setLocationData. The subclass reads the data's template for the tree view and
     * calls the data's methods on button clicks.
     */
    @Bindable
    public EditLocationData mLocationData;

    public EditLocationPage2Binding(Object _bindingComponent, View _root
            , de.quadato.views.autosizeimagebutton.AutoSizeImageButton saveButton
            , de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeView buildingTreeView
            , android.widget.RelativeLayout rootLayout
    ) {
        // The 1 is the number of observer slots; slot 0 holds the location data.
        super(_bindingComponent, _root, 1);
        this.saveButton = saveButton;
        this.buildingTreeView = buildingTreeView;
        this.rootLayout = rootLayout;
    }

    public abstract void setLocationData(@Nullable de.quadato.smokerapp.fragments.editlocation.EditLocationData LocationData);
}
