/*
 * Declares the views of a status tile layout and the bound TileDefinition, and leaves
 * setTileDefinition to the implementing class. The constructor stores the five views handed in by
 * the subclass. The value 2 passed to the superclass reserves two observable registration slots,
 * which the implementation uses for the tile definition itself and for that definition seen as a
 * TileState.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.TileDefinition;

public abstract class StatusTileViewBinding extends ViewDataBinding {
    @NonNull
    public final de.quadato.views.autosizeimagebutton.AutoSizeImageButton btnContextMenu;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final de.quadato.views.autosizeimageview.AutoSizeImageView imgContent;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtName;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtValue;
    @Bindable
    public TileDefinition mTileDefinition;
    public StatusTileViewBinding(Object _bindingComponent, View _root
        , de.quadato.views.autosizeimagebutton.AutoSizeImageButton btnContextMenu
        , ConstraintLayout layout
        , de.quadato.views.autosizeimageview.AutoSizeImageView imgContent
        , de.quadato.views.autosizetextview.AutoSizeTextView txtName
        , de.quadato.views.autosizetextview.AutoSizeTextView txtValue
    ) {
        super(_bindingComponent, _root, 2);
        this.btnContextMenu = btnContextMenu;
        this.layout = layout;
        this.imgContent = imgContent;
        this.txtName = txtName;
        this.txtValue = txtValue;
    }
    /**
     * The implementation stores the definition, observes it in slot 0 and schedules a rebind.
     */
    public abstract void setTileDefinition(@Nullable TileDefinition TileDefinition);
}
