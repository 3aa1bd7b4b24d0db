/*
 * Declares the fourth new-location page binding: the bindable NewLocationData and the four views
 * an implementation takes from the inflated layout. setLocationData is left abstract for that
 * implementation.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeView;
import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;

public abstract class NewLocationPage4Binding extends ViewDataBinding {
    @Bindable
    public NewLocationData mLocationData;
    @NonNull
    public final AutoSizeImageButton leftButton;
    @NonNull
    public final AutoSizeImageButton rightButton;
    @NonNull
    public final BuildingTreeView buildingTreeView;
    @NonNull
    public final RelativeLayout editLayout;
    public NewLocationPage4Binding(Object _bindingComponent, View _root
        , AutoSizeImageButton leftButton
        , AutoSizeImageButton rightButton
        , BuildingTreeView buildingTreeView
        , RelativeLayout editLayout
    ) {
        // The 2 reserves two local observable slots; NewLocationPage4BindingImpl uses ids 0 and 1
        // for the visible flag and the data object.
        super(_bindingComponent, _root, 2);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.buildingTreeView = buildingTreeView;
        this.editLayout = editLayout;
    }
    public abstract void setLocationData(@Nullable NewLocationData LocationData);
}
