/*
 * Base binding for a graph tile. It exposes a remove button, the tile's ConstraintLayout, a
 * GraphView and a title text, and holds a bindable TileDefinition. The 2 passed to the superclass
 * reserves two observed-field slots, and setTileDefinition is left to the subclass.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.TileDefinition;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.graphview.GraphView;

public abstract class GraphTileViewBinding extends ViewDataBinding {

    @NonNull
    public final AutoSizeImageButton btnRemove;
    @NonNull
    public final ConstraintLayout layoutTile;
    @NonNull
    public final GraphView graphView;
    @NonNull
    public final AutoSizeTextView textTitle;

    @Bindable
    public TileDefinition mTileDefinition;

    public GraphTileViewBinding(Object _bindingComponent, View _root
        , AutoSizeImageButton btnRemove, ConstraintLayout layoutTile, GraphView graphView
        , AutoSizeTextView textTitle) {
        super(_bindingComponent, _root, 2);
        this.btnRemove = btnRemove;
        this.layoutTile = layoutTile;
        this.graphView = graphView;
        this.textTitle = textTitle;
    }

    public abstract void setTileDefinition(@Nullable TileDefinition tileDefinition);

}
