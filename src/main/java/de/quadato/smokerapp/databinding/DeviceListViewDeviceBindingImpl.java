/*
 * Fills one device row from an AugmentedDevice and turns a click on the row into a
 * SelectDeviceEvent. setVariable stores the device, sets a dirty bit and requests a rebind.
 * executeBindings then takes the dirty bits under the lock and updates only the views whose mask
 * matches. The constructor calls invalidateAll, so the first pass attaches the click listener and
 * fills every device view. onClicked reads mDevice when the click happens and posts it on the
 * default EventBus.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.devices.BatteryState;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.events.SelectDeviceEvent;
import de.quadato.smokerapp.core.model.converter.BatteryStateToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.DeviceStatusToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.ImageViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.ellipsizelocationview.EllipsizeLocationView;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimageview.AutoSizeImageView;

import org.greenrobot.eventbus.EventBus;

public final class DeviceListViewDeviceBindingImpl extends DeviceListViewDeviceBinding implements OnClickListener.Listener {

    /**
     * Bit 0x1 marks a newly set device and bit 0x2 a full rebind from invalidateAll. Starting at
     * -1 sets every bit until the constructor's invalidateAll narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final EllipsizeLocationView mboundView6;
    @Nullable
    public final OnClickListener mCallback1;
    @NonNull
    public final AutoSizeImageView mboundView7;

    public DeviceListViewDeviceBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills eight slots: 0 for the root RelativeLayout and 1 to 7 for the child
        // views, which the private constructor casts in slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }
    private DeviceListViewDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (de.quadato.views.buttonlayout.LinearButtonLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[3]
            );
        // Clearing the tags that mapBindings used to find each view leaves those tags free for
        // other use.
        this.buttonLayout.setTag(null);
        this.batteryIcon.setTag(null);
        this.deviceTypeIcon.setTag(null);
        this.statusRing.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.mboundView6 = (de.quadato.smokerapp.datasetviews.ellipsizelocationview.EllipsizeLocationView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (de.quadato.views.autosizeimageview.AutoSizeImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost,
                // because both device blocks in executeBindings test mask 0x3 and so run on 0x2
                // alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 82 is accepted; any other id returns false and changes nothing. A value
        // that is not an AugmentedDevice fails the cast with ClassCastException.
        boolean variableSet = true;
        // 82: device
        if (82 == variableId) {
            this.mDevice = (AugmentedDevice) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(82);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This always returns false, because no observable field slots exist, so no outside change
        // can mark this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a device set while binding runs
        // leaves a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AugmentedDevice mDevice = this.mDevice;
        BatteryState mDevicePropertyChangeModelStatusBatteryState = null;
        DeviceType mDevicePropertyChangeModelStatusDeviceType = null;
        java.lang.String mDevicePropertyChangeModelStatusCustom = null;

        // Mask 0x3 runs these reads for a new device or a full rebind. With a null device the
        // battery state stays null and is still handed to the converter for the description text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (mDevice != null) {
                    // read Device
                    mDevicePropertyChangeModelStatusBatteryState = mDevice.getBatteryState();
                    mDevicePropertyChangeModelStatusDeviceType = mDevice.getDeviceType();
                }
                // read Strings.getString(BatteryStateToResourceIdConverter.convert(Device.BatteryState))
                mDevicePropertyChangeModelStatusCustom = Strings.getString(BatteryStateToResourceIdConverter.convert(mDevicePropertyChangeModelStatusBatteryState));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only on a full rebind, since mCallback1 is final and never
            // changes.
            this.buttonLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The content description is written only when the build SDK level is 4 or higher.
            if(getBuildSdkInt() >= 4) {
                this.batteryIcon.setContentDescription(mDevicePropertyChangeModelStatusCustom);
            }
            // A null battery state skips the call, so the icon keeps whatever drawable it had
            // before.
            if (this.batteryIcon != null && mDevicePropertyChangeModelStatusBatteryState != null) {
                this.batteryIcon.setImageDrawable(ImageViewBindingAdapter.getBatteryDrawable(this.batteryIcon.getContext(), mDevicePropertyChangeModelStatusBatteryState));
            }
            ImageViewBindingAdapter.setSrcForDeviceType(this.deviceTypeIcon, mDevicePropertyChangeModelStatusDeviceType);
            if (this.statusRing != null && mDevice != null) {
                // With no device set the ring keeps its drawable, as the battery icon does.
                DeviceStatus mDevicePropertyChangeModelStatus = mDevice.getStatus();
                // Muted takes precedence over pending config, which takes precedence over the
                // status converter. For example, a muted device with pending config still gets the
                // black ring.
                boolean mDevicePropertyChangeModelHasPendingConfig = mDevice.getHasPendingConfig();
                // muted devices get a black ring, pending configuration a blue one
                this.statusRing.setImageResource(mDevice.getMuted() ? R.drawable.black_ring : mDevicePropertyChangeModelHasPendingConfig ? R.drawable.blue_ring : DeviceStatusToResourceIdConverter.getRingDrawableResId(mDevicePropertyChangeModelStatus));
            }
            if (this.mboundView6 != null) {
                // The location view gets the device even when it is null and handles that case
                // itself.
                this.mboundView6.setDevice(mDevice);
            }
            if (this.mboundView7 != null) {
                // Example: a device with 2 tasks passes true to setVisibilityByFlag and one with 0
                // tasks passes false. A null device sets the task icon to GONE directly.
                if (mDevice != null) {
                    // visibility = Device.Tasks.getSize() >= 1
                    MiscUtil.setVisibilityByFlag(this.mboundView7, mDevice.getTasks().getSize() >= 1);
                } else {
                    this.mboundView7.setVisibility(View.GONE);
                }
            }
            // The name adapter is called on every device pass, with null when no device is set.
            TextViewBindingAdapter.setTextFromDevice(this.nameText, mDevice);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClicked(int callbackId, android.view.View callbackArg_0) {
        // The device is read at click time, so a row rebound to another device posts the new one.
        AugmentedDevice mDevice = this.mDevice;
        EventBus.getDefault();
        EventBus.getDefault();
        // A click while no device is set throws ArgumentNullException and posts nothing.
        if (mDevice == null) {
            throw new ArgumentNullException("value");
        }
        SelectDeviceEvent event = new SelectDeviceEvent(mDevice);
        // Subscribers on the default EventBus receive the selected device inside
        // SelectDeviceEvent.
        EventBus.getDefault().post(event);
    }

}
