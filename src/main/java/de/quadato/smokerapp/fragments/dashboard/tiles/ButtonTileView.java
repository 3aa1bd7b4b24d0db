/*
 * Tile showing a single image button for a location's arm state, plus a context-menu button.
 * setTileDefinition tags the image button with the definition and passes the definition to the
 * data binding. The "state" binding adapter then reads that tag and, for ToggleArming tiles, sets
 * the button's label, lock icon and content description from the bound state. Edit actions offered
 * by this tile are limited to removal and dashboard unlocking.
 */
package de.quadato.smokerapp.fragments.dashboard.tiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.iotapi.location.ArmState;
import de.quadato.iotapi.location.IArmable;
import de.quadato.iotapi.location.IBuilding;
import de.quadato.iotapi.location.IStructure;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.TileDefinition;
import de.quadato.smokerapp.databinding.ButtonTileViewBinding;
import de.quadato.smokerapp.fragments.dashboard.EditTileAction;
import de.quadato.smokerapp.fragments.dashboard.TileView;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;

import unnamed.TileClickListener;
import unnamed.UnlockDashboardLongClickListener;

public class ButtonTileView extends TileView {

    public static final int NO_FLAGS = 0;
    public final ButtonTileViewBinding binding;

    public ButtonTileView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout and attaches it to this view, so the child buttons exist before the
        // listeners below are set.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.button_tile_view, this, true);

        binding.contextMenuButton.setOnClickListener(new TileClickListener(1));
        // The image button is made long-clickable explicitly so its long-click listener receives
        // long presses.
        binding.tileButton.setLongClickable(true);
        binding.tileButton.setOnLongClickListener(new UnlockDashboardLongClickListener(1));
    }

    @Override
    @NonNull
    public final EditTileAction[] getEditActions() {
        // Returns Remove, a null entry and UnlockDashboard, in that order, as a new array. ToGraph
        // and ToStatus are not offered for button tiles.
        return (EditTileAction[]) CollectionsUtil.asArrayList(new EditTileAction[]{EditTileAction.Remove, null, EditTileAction.UnlockDashboard}).toArray(new EditTileAction[0]);
    }

    @Override
    public void setTileDefinition(final TileDefinition tileDefinition) {
        super.setTileDefinition(tileDefinition);

        // The image button carries the definition too, because bindState reads the tag from the
        // button. Setting the tag before updating the binding means the adapter finds it.
        binding.tileButton.setTag(tileDefinition);
        binding.setTileDefinition(tileDefinition);
    }

    /**
     * Binding adapter for the "state" attribute. It acts only when the button's tag is a
     * TileDefinition whose action is ToggleArming, and leaves other tiles untouched.
     */
    @BindingAdapter("state")
    public static void bindState(@Nullable final AutoSizeImageButton imageButton, final Object state) {
        if (imageButton == null || !(imageButton.getTag() instanceof TileDefinition)) {
            return;
        }

        //noinspection SwitchStatementWithoutDefaultBranch
        switch (((TileDefinition) imageButton.getTag()).getAction()) {
            case ToggleArming:
                // A NavigationItem supplies both the name and armability. Its arm state picks the
                // icon: Armed shows a closed lock described as disarm, Disarmed an open lock
                // described as arm, and Unspecified a gray open lock also described as arm.
                if (state instanceof NavigationItem) {
                    final NavigationItem navigationItem = (NavigationItem) state;

                    imageButton.setText(navigationItem.getName());

                    if (navigationItem.isArmable()) {
                        final ArmState armState = navigationItem.getArmState();

                        //noinspection ConstantConditions
                        switch (armState) {
                            case Armed:
                                AutoSizeImageButton.setSrcCompat(imageButton, R.drawable.lock_closed);
                                AutoSizeImageButton.setContentDescriptionRes(imageButton, R.string.editaction_disarm_location);
                                break;
                            case Disarmed:
                                AutoSizeImageButton.setSrcCompat(imageButton, R.drawable.lock_open);
                                AutoSizeImageButton.setContentDescriptionRes(imageButton, R.string.editaction_arm_location);
                                break;
                            case Unspecified:
                                AutoSizeImageButton.setSrcCompat(imageButton, R.drawable.lock_open_gray);
                                AutoSizeImageButton.setContentDescriptionRes(imageButton, R.string.editaction_arm_location);
                                break;
                        }
                    } else {
                        // Items that are not armable show a question icon with the unknown
                        // description.
                        AutoSizeImageButton.setSrcCompat(imageButton, R.drawable.question);
                        AutoSizeImageButton.setContentDescriptionRes(imageButton, R.string.unknown);
                    }
                } else {
                    // Other states take their name from IBuilding or IStructure, else the unknown
                    // text. A null state also lands here and ends with the question icon.
                    if (state instanceof IBuilding) {
                        imageButton.setText(((IBuilding) state).getName());
                    } else if (state instanceof IStructure) {
                        imageButton.setText(((IStructure) state).getName());
                    } else {
                        AutoSizeImageButton.setTextRes(imageButton, R.string.unknown);
                    }

                    // Armability requires IArmable with isArmable true, and the icon mapping then
                    // matches the NavigationItem branch.
                    if (state instanceof IArmable && ((IArmable) state).isArmable()) {
                        final ArmState armState = ((IArmable) state).getArmState();

                        //noinspection ConstantConditions
                        switch (armState) {
                            case Armed:
                                AutoSizeImageButton.setSrcCompat(imageButton, R.drawable.lock_closed);
                                AutoSizeImageButton.setContentDescriptionRes(imageButton, R.string.editaction_disarm_location);
                                break;
                            case Disarmed:
                                AutoSizeImageButton.setSrcCompat(imageButton, R.drawable.lock_open);
                                AutoSizeImageButton.setContentDescriptionRes(imageButton, R.string.editaction_arm_location);
                                break;
                            case Unspecified:
                                AutoSizeImageButton.setSrcCompat(imageButton, R.drawable.lock_open_gray);
                                AutoSizeImageButton.setContentDescriptionRes(imageButton, R.string.editaction_arm_location);
                                break;
                        }
                    } else {
                        AutoSizeImageButton.setSrcCompat(imageButton, R.drawable.question);
                        AutoSizeImageButton.setContentDescriptionRes(imageButton, R.string.unknown);
                    }
                }

                break;
        }
    }
}
