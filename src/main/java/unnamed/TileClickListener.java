/*
 * Handles clicks on dashboard tile buttons, with the selector choosing the tile type. 0 ignores
 * the click, 1 handles ButtonTileView, 2 handles GraphTileView, and any other value handles
 * StatusTileView. For a tile type, it asks ViewUtil for an ancestor of that class starting from
 * the clicked view. It opens that tile's edit menu, anchored on the tile's context-menu button,
 * only when the clicked view has that button's id.
 */
package unnamed;

import android.view.View;

import de.quadato.common.ui.ViewUtil;
import de.quadato.smokerapp.databinding.ButtonTileViewBinding;
import de.quadato.smokerapp.databinding.GraphTileViewBinding;
import de.quadato.smokerapp.databinding.StatusTileViewBinding;
import de.quadato.smokerapp.fragments.dashboard.tiles.ButtonTileView;
import de.quadato.smokerapp.fragments.dashboard.tiles.GraphTileView;
import de.quadato.smokerapp.fragments.dashboard.tiles.StatusTileView;

import java.util.ArrayList;

public final class TileClickListener implements View.OnClickListener {
    public final int selector;

    public TileClickListener(final int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(final View view) {
        switch (selector) {
            case 0: {
                return;
            }
            case 2: {
                final GraphTileView graphTileView = ViewUtil.findAncestorOfClassWithin(GraphTileView.class, view, -1);
                // When no tile of that class is found, the click is dropped silently.
                if (graphTileView != null) {
                    final GraphTileViewBinding binding = graphTileView.binding;
                    // The check compares ids, not references, so any clicked view that carries the
                    // remove button's id also opens the menu, and clicks from other children are
                    // ignored.
                    if (view.getId() == binding.btnRemove.getId()) {
                        new ArrayList<Object>();
                        graphTileView.showEditMenu(binding.btnRemove);
                    }
                }
                return;
            }
            case 1: {
                final ButtonTileView buttonTileView = ViewUtil.findAncestorOfClassWithin(ButtonTileView.class, view, -1);
                if (buttonTileView != null) {
                    final ButtonTileViewBinding binding2 = buttonTileView.binding;
                    // Follows the same id rule as the graph tile, here against the context-menu
                    // button.
                    if (view.getId() == binding2.contextMenuButton.getId()) {
                        new ArrayList<Object>();
                        buttonTileView.showEditMenu(binding2.contextMenuButton);
                    }
                }
                return;
            }
            default: {
                // Every selector other than 0, 1 and 2, including negatives, ends up here.
                final StatusTileView statusTileView = ViewUtil.findAncestorOfClassWithin(StatusTileView.class, view, -1);
                if (statusTileView != null) {
                    final StatusTileViewBinding binding3 = statusTileView.binding;
                    // Follows the same id rule as the other tiles, so only a click from a view
                    // with the context-menu button's id opens the menu.
                    if (view.getId() == binding3.btnContextMenu.getId()) {
                        new ArrayList<Object>();
                        statusTileView.showEditMenu(binding3.btnContextMenu);
                    }
                }
                return;
            }
        }
    }
}
