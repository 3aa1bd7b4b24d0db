/*
 * Data binding adapters that fill AppCompatImageView sources and content descriptions from device,
 * signal, event and navigation model values, plus a battery icon lookup. Each image adapter turns
 * the value into a drawable resource id, either itself or through DeviceTypeToResourceIdConverter
 * and NavigationItemToResourceIdConverter, and then loads it with ContextCompat or
 * setImageResource. The description adapters compare with the current text first, so an unchanged
 * value is not set again. Data binding tells adapters with the same attribute name apart by the
 * type of the bound value. The static battery drawable array is the only state kept between calls.
 */
package de.quadato.smokerapp.core.model.converter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.BatteryState;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.SignalLevel;
import de.quadato.iotapi.location.NodeType;
import de.quadato.iotapi.notifications.EventType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.NavigationItem;

/**
 * Contains BindingAdapters for ImageViews
 */
public final class ImageViewBindingAdapter {

    /**
     * Static cache with one slot per battery icon, in the order green, orange, red. A slot stays
     * null until getBatteryDrawable first loads it, and later calls return the stored drawable
     * whatever Context they pass.
     */
    public final static Drawable[] batteryDrawables = new Drawable[3];

    @Nullable
    public static Drawable getBatteryDrawable(@NonNull Context context, @NonNull BatteryState batteryState) {
        Drawable result = null;

        // ordinals 1 to 3 map to the green, orange and red battery icons
        switch (batteryState.ordinal()) {
            case 1:
                result = batteryDrawables[0];
                // First request for this state loads the drawable from resources and stores it, so
                // later calls skip the lookup.
                if (result == null) {
                    result = ContextCompat.getDrawable(context, R.drawable.battery_green);
                    batteryDrawables[0] = result;
                }
                break;

            case 2:
                result = batteryDrawables[1];
                if (result == null) {
                    result = ContextCompat.getDrawable(context, R.drawable.battery_orange);
                    batteryDrawables[1] = result;
                }
                break;

            case 3:
                result = batteryDrawables[2];
                if (result == null) {
                    result = ContextCompat.getDrawable(context, R.drawable.battery_red);
                    batteryDrawables[2] = result;
                }
                break;
        }

        return result;
    }

    /**
     * Used when contentDescription is bound to a string resource id. A null current description
     * counts as the empty string for the comparison, and the view is only updated when the
     * resolved text differs.
     */
    @SuppressWarnings("unused")
    @BindingAdapter(value = "contentDescription")
    public static void setContentDescriptionResource(final AppCompatImageView imageView, @StringRes int contentDescription) {
        if (imageView != null) {
            final String currentDescription = (imageView.getContentDescription() == null) ? "" : imageView.getContentDescription().toString();
            final String newDescription = Strings.getString(contentDescription);

            if (!StringUtil.equalsNullSafe(currentDescription, newDescription))
                imageView.setContentDescription(newDescription);
        }
    }

    /**
     * Used when contentDescription is bound to a NavigationItem, and does nothing when either
     * argument is null. The text is empty for Unknown nodes, the room string for a leaf Structure,
     * and the enum name of the node type otherwise, so a non-leaf Structure reads as its type
     * name.
     */
    @BindingAdapter(value = "contentDescription")
    public static void setContentDescriptionForItem(final AppCompatImageView imageView, final NavigationItem navigationItem) {
        if (imageView != null && navigationItem != null) {
            final String currentDescription = (imageView.getContentDescription() == null) ? null : String.valueOf(imageView.getContentDescription());
            final String newDescription;

            if (navigationItem.getType() == NodeType.Unknown)
                newDescription = "";
            else if (navigationItem.getType() == NodeType.Structure && navigationItem.isLeaf())
                newDescription = Strings.getString(R.string.room);
            else
                newDescription = navigationItem.getType().toString();

            if (!StringUtil.equalsNullSafe(currentDescription, newDescription))
                imageView.setContentDescription(newDescription);
        }
    }

    /**
     * Clears the image when the converter returns 0 for the device type, because a 0 id names no
     * drawable. Otherwise the icon is loaded with the view's own context.
     */
    @BindingAdapter(value = "src")
    public static void setSrcForDeviceType(final AppCompatImageView imageView, final DeviceType deviceType) {
        if (imageView != null) {
            @DrawableRes final int resourceId = DeviceTypeToResourceIdConverter.getDeviceIconResId(deviceType);

            if (resourceId == 0)
                imageView.setImageDrawable(null);
            else
                imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), resourceId));
        }
    }

    /**
     * Maps signal quality to a colored ring: Excellent is green, Good yellow, Weak red and Unknown
     * gray. A null level or any other constant leaves the id at 0, which clears the image.
     */
    @SuppressWarnings("unused")
    @BindingAdapter(value = "src")
    public static void setSrcForSignalLevel(final AppCompatImageView imageView, final SignalLevel signalLevel) {
        if (imageView != null) {
            @DrawableRes final int resourceId;

            if (signalLevel == null)
                resourceId = 0;
            else
                switch (signalLevel) {
                    case Excellent:
                        resourceId = R.drawable.green_ring;
                        break;

                    case Good:
                        resourceId = R.drawable.yellow_ring;
                        break;

                    case Weak:
                        resourceId = R.drawable.red_ring;
                        break;

                    case Unknown:
                        resourceId = R.drawable.gray_ring;
                        break;

                    default:
                        resourceId = 0;
                        break;
                }

            if (resourceId == 0)
                imageView.setImageDrawable(null);
            else
                imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), resourceId));
        }
    }

    /**
     * Picks the ring color for a notification event. Warnings and removals are yellow; additions,
     * acknowledgements, invites and accepted transfers are green; alerts and rejections are red.
     * Every constant not listed falls through to gray.
     */
    @SuppressWarnings("unused")
    @BindingAdapter(value = "srcCompat")
    public static void setSrcCompatForEventType(final AppCompatImageView imageView, final EventType eventType) {
        if (imageView != null) {
            @DrawableRes final int resourceId;

            // The null check comes first because a switch on a null enum throws
            // NullPointerException.
            if (eventType == null)
                resourceId = 0;
            else
                switch (eventType) {
                    case Motion:
                    case NodeDeleted:
                    case BuildingDeleted:
                    case DeviceWarning:
                    case DeviceDeleted:
                    case EventReportingFailed:
                    case Signature:
                    case PermissionRevoked:
                    case PermissionChanged:
                        resourceId = R.drawable.yellow_ring;
                        break;

                    case NodeAdded:
                    case NodeArmed:
                    case NodeDisarmed:
                    case DeviceInstalled:
                    case DeviceDecommissioned:
                    case PrivateDeviceDecommissioned:
                    case DeviceAcknowledged:
                    case FireAlertAcknowledged:
                    case PanicAlertAcknowledged:
                    case MotionAlertAcknowledged:
                    case TemperatureAlarmAcknowledged:
                    case AcceptedOwnershipTransfer:
                    case AcceptedSharedPermission:
                    case SharedPermissionInvite:
                    case OwnershipTransferInvite:
                        resourceId = R.drawable.green_ring;
                        break;

                    case MotionAlert:
                    case PanicAlert:
                    case FireAlert:
                    case DeviceAlert:
                    case RejectedSharedPermission:
                    case RejectedOwnershipTransfer:
                        resourceId = R.drawable.red_ring;
                        break;

                    default:
                        resourceId = R.drawable.gray_ring;
                        break;
                }

            imageView.setImageResource(resourceId);
        }
    }

    /**
     * The converter returns 0 for a null item or for a None or unmapped icon, and that id goes to
     * setImageResource unchanged.
     */
    @BindingAdapter(value = "srcCompat", requireAll = true)
    public static void setSrcCompatForNavigationItem(final AppCompatImageView imageView, final NavigationItem navigationItem) {
        if (imageView != null) {
            @DrawableRes final int resourceId = NavigationItemToResourceIdConverter.getIconResourceId(navigationItem);

            imageView.setImageResource(resourceId);
        }
    }
}
