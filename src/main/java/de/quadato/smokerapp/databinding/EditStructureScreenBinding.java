/*
 * Declares the eleven views of the structure edit screen plus one bindable data object that a
 * concrete binding supplies through setData. The constructor only stores the views it is given, in
 * parameter order, and passes 1 to the base class as the number of observable slots, matching the
 * single data variable.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeView;
import de.quadato.smokerapp.fragments.editstructure.EditStructureData;
import de.quadato.views.autosizeedittext.AutoSizeEditText;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class EditStructureScreenBinding extends ViewDataBinding {
  @NonNull
  public final View overlayView;

  @NonNull
  public final AutoSizeImageButton addButton;

  @NonNull
  public final BuildingTreeView buildingTree;

  @NonNull
  public final RelativeLayout treeContainer;

  @NonNull
  public final AutoSizeEditText nameEditText;

  @NonNull
  public final AppCompatImageButton undoButton;

  @NonNull
  public final AppCompatImageButton redoButton;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final AutoSizeTextView titleText;

  /**
   * Holds the value last set through setData; null until a value is set.
   */
  @Bindable
  public EditStructureData mData;

  public EditStructureScreenBinding(Object _bindingComponent, View _root,
      View overlayView, AutoSizeImageButton addButton, BuildingTreeView buildingTree,
      RelativeLayout treeContainer, AutoSizeEditText nameEditText, AppCompatImageButton undoButton,
      AppCompatImageButton redoButton, AppCompatImageButton deleteButton,
      AppCompatImageView iconImage, RelativeLayout toolbarLayout, AutoSizeTextView titleText) {
    super(_bindingComponent, _root, 1);
    this.overlayView = overlayView;
    this.addButton = addButton;
    this.buildingTree = buildingTree;
    this.treeContainer = treeContainer;
    this.nameEditText = nameEditText;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.deleteButton = deleteButton;
    this.iconImage = iconImage;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
  }

  /**
   * The only variable setter; unlike the personal-info screen, this binding has no view-model
   * variable.
   */
  public abstract void setData(@Nullable EditStructureData data);
}
