/*
 * Base view for dashboard tiles: it stores a tile definition as its view tag, turns a tile's
 * action into EventBus events, and shows a popup of edit actions. Subclasses supply the edit
 * actions and must call super when setting the definition. showEditMenu passes the view's tag with
 * the popup, and the selection listener acts only when that tag is a TileDefinition. A chosen edit
 * action either posts an UnlockDashboardEvent or converts or removes the definition in the shared
 * ViewModel tile list.
 */
package de.quadato.smokerapp.fragments.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.ui.ViewUtil;
import de.quadato.iotapi.location.ArmState;
import de.quadato.iotapi.location.IArmable;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.events.ArmLocationEvent;
import de.quadato.smokerapp.core.api.events.GetDeviceEvent;
import de.quadato.smokerapp.core.model.TileDefinition;
import de.quadato.smokerapp.core.model.TileState;
import de.quadato.smokerapp.core.model.TileType;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.TileConverter;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.popup.Popup;
import de.quadato.views.popup.PopupTextAlignment;
import de.quadato.views.popup.PopupFactory;
import java.util.Arrays;
import de.quadato.views.relativelayout.RelativeLayout;

import org.greenrobot.eventbus.EventBus;

public abstract class TileView extends RelativeLayout {

    /**
     * Resolved once in the constructor from R.color.text_default and used as the edit popup's text
     * color.
     */
    public final int defaultTextColor;

    public TileView(@NonNull final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        defaultTextColor = ContextCompat.getColor(context, R.color.text_default);
        ContextCompat.getColor(context, R.color.separator_default);
    }

    /**
     * Dispatches a tile tap. A Goto action on a Device resource posts a GetDeviceEvent for its
     * UUID, and ToggleArming may post an ArmLocationEvent. Every other action or resource type
     * does nothing.
     */
    public static void handleTileAction(final TileDefinition tileDefinition) throws ArgumentNullException {
        if (tileDefinition == null) {
            throw new ArgumentNullException("value");
        }

        switch (tileDefinition.getAction()) {
            case Goto:
                switch (tileDefinition.getResourceType()) {
                    case Device:
                        EventBus.getDefault().post(new GetDeviceEvent(tileDefinition.getResourceUuid(), true));
                        break;
                    default:
                        break;
                }

                break;
            case ToggleArming:
                // ToggleArming definitions are cast to TileState to read the live state. That
                // state must implement IArmable and report isArmable as true, otherwise no event
                // is posted.
                final TileState tileState = (TileState) tileDefinition;
                Boolean armable = null;

                if (tileState.getCurrentState() instanceof IArmable) {
                    armable = ((IArmable) tileState.getCurrentState()).isArmable();
                }

                // A missing armable flag counts as false.
                if (armable == null ? Boolean.FALSE : armable) {
                    ArmState armState = null;

                    if (tileState.getCurrentState() instanceof IArmable) {
                        armState = ((IArmable) tileState.getCurrentState()).getArmState();
                    }

                    if (armState != null) {
                        // Disarmed requests arming (true), while Armed or Unspecified requests
                        // disarming (false). The node type is parsed from the resource type's
                        // value.
                        if (armState == ArmState.Disarmed) {
                            EventBus.getDefault().post(new ArmLocationEvent(tileDefinition.getResourceUuid(), NodeType.Parse(tileDefinition.getResourceType().getValue()), true));
                        } else {
                            EventBus.getDefault().post(new ArmLocationEvent(tileDefinition.getResourceUuid(), NodeType.Parse(tileDefinition.getResourceType().getValue()), false));
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Subclasses must call this, because the tag it sets is what showEditMenu hands to the popup.
     */
    @CallSuper
    public void setTileDefinition(final TileDefinition tileDefinition) {
        setTag(tileDefinition);
    }

    @NonNull
    public abstract EditTileAction[] getEditActions();

    /**
     * Reacts to a chosen edit action using the tile definition carried as the popup tag; a tag of
     * any other type is ignored.
     */
    public static final class OnEditTileActionSelectedListener implements Popup.OnItemSelectedListener {
        @Override
        public final void onItemSelected(final Object item, @Nullable final Object tag) {
            final EditTileAction editTileAction = (EditTileAction) item;

            if (!(tag instanceof TileDefinition)) {
                return;
            }

            final TileDefinition currentTileDefinition = (TileDefinition) tag;

            switch (editTileAction) {
                case UnlockDashboard:
                    EventBus.getDefault().post(new UnlockDashboardEvent());
                    break;
                // Converting removes the old definition and then adds the converted one, so the
                // list ends with the new tile type in its place. Without a ViewModel instance
                // nothing changes.
                case ToGraph: {
                    final ViewModel viewModel = ViewModel.instance;

                    if (viewModel != null) {
                        viewModel.getTiles().removeTile(currentTileDefinition);
                        viewModel.getTiles().addTile(TileConverter.convert(currentTileDefinition, TileType.Graph));
                    }

                    break;
                }
                case ToStatus: {
                    final ViewModel viewModel = ViewModel.instance;

                    if (viewModel != null) {
                        viewModel.getTiles().removeTile(currentTileDefinition);
                        viewModel.getTiles().addTile(TileConverter.convert(currentTileDefinition, TileType.Status));
                    }

                    break;
                }
                case Remove: {
                    final ViewModel viewModel = ViewModel.instance;

                    if (viewModel != null) {
                        viewModel.getTiles().removeTile(currentTileDefinition);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Opens the edit popup anchored at the given button, but only when that button sits inside a
     * TileView and this tile offers at least one edit action.
     */
    public final void showEditMenu(@NonNull final AutoSizeImageButton source) {
        final TileView tileView = (TileView) ViewUtil.findAncestorOfClass(source, TileView.class);

        if (tileView == null) {
            return;
        }

        final EditTileAction[] editActions = getEditActions();

        if (editActions.length <= 0) {
            return;
        }

        final Popup.Builder.ListBuilder listBuilder = Popup.Builder.forList(Arrays.asList(editActions));

        listBuilder.setOnItemSelectedListener(new OnEditTileActionSelectedListener());
        listBuilder.setTextFormatter(EditTileAction.AdapterTextFormatter);
        listBuilder.setTextColor(defaultTextColor);
        listBuilder.options.measureItemWidth = true;
        listBuilder.setTextAlignment(PopupTextAlignment.START);

        // The view's own tag, normally the TileDefinition set in setTileDefinition, is passed
        // along with the popup.
        PopupFactory.createForView(source, listBuilder.build(), getTag());
    }
}
