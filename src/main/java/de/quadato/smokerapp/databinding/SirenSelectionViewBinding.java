/*
 * Declares the bindable building tree and the root RelativeLayout for the siren selection layout,
 * and leaves setBuildingTree to the concrete binding. The constructor passes 0 as the count of
 * observed local fields.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.location.BuildingTree;

public abstract class SirenSelectionViewBinding extends ViewDataBinding {
  @Bindable
  public BuildingTree mBuildingTree;

  @NonNull
  public final RelativeLayout rootLayout;

  public SirenSelectionViewBinding(Object _bindingComponent, View _root, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }

  public abstract void setBuildingTree(@Nullable BuildingTree buildingTree);
}
