/*
 * Base type for a dashboard button tile. It exposes the tile and context-menu buttons and the
 * bindable tile definition that the subclass's setter stores.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.TileDefinition;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;

public abstract class ButtonTileViewBinding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton contextMenuButton;

  @NonNull
  public final AutoSizeImageButton tileButton;

  @Bindable
  public TileDefinition mTileDefinition;

  public ButtonTileViewBinding(Object _bindingComponent, View _root,
      AutoSizeImageButton contextMenuButton, AutoSizeImageButton tileButton) {
    // The 2 reserves two observed local fields, which the subclass uses for the tile definition
    // and its current state.
    super(_bindingComponent, _root, 2);
    this.contextMenuButton = contextMenuButton;
    this.tileButton = tileButton;
  }

  public abstract void setTileDefinition(@Nullable TileDefinition tileDefinition);
}
