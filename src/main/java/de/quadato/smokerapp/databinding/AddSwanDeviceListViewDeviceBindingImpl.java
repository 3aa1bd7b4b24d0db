/*
 * Binds one Device to a list row. It reads the device's battery state, pending-config flag, id,
 * status and type, then pushes icons, a content description, the id text and the device itself
 * into the row's views. Changes are tracked in a dirty-flag bit mask. setVariable sets the device
 * bit and asks for a rebind, and invalidateAll sets the one-time setup bit. executeBindings takes
 * and clears the mask under the lock, then applies whatever the bits ask for.
 */
package de.quadato.smokerapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.smokerapp.R;

public final class AddSwanDeviceListViewDeviceBindingImpl extends AddSwanDeviceListViewDeviceBinding {

    /**
     * Maps a view id that is needed only as a lookup target to its slot in the bindings array;
     * slot 6 holds the row layout, which gets no field here.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.deviceRowLayout, 6);
    }
    @NonNull
    public final de.quadato.smokerapp.datasetviews.ellipsizelocationview.EllipsizeLocationView mboundView4;

    /**
     * mapBindings walks the inflated root and fills an array of 7 slots from the layout's tags
     * plus the ids listed above; the private constructor then picks views out by index.
     */
    public AddSwanDeviceListViewDeviceBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private AddSwanDeviceListViewDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are passed in the order the parent constructor expects, not index order: 5 is the
        // status icon, 2 the type icon, 1 the ring icon and 3 the id text.
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[3]
            );
        // The tags served only to find the views during mapBindings, so they are cleared once the
        // views are in hand.
        this.statusIcon.setTag(null);
        this.typeIcon.setTag(null);
        this.ringIcon.setTag(null);
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Slot 4 is kept in this subclass because the parent exposes no field for it.
        this.mboundView4 = (de.quadato.smokerapp.datasetviews.ellipsizelocationview.EllipsizeLocationView) bindings[4];
        this.mboundView4.setTag(null);
        this.deviceIdText.setTag(null);
        // Ties this binding to the root view so it can be fetched back from that view later.
        setRootTag(root);
        // Starting with the setup bit set makes the first executeBindings apply the fixed click
        // and line settings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but the 0x3 tests in executeBindings still match:
                // 0x2 & 0x3 = 0x2, which is non-zero, so the device block runs as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero mask means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, telling the caller this layout has no such variable.
        boolean variableSet = true;
        // 82 is the binding id of the device variable
        if (82 == variableId) {
            this.mDevice = (de.quadato.iotapi.devices.Device) variable;
            synchronized(this) {
                // The OR keeps the setup bit if it is still pending, so both blocks run on the
                // next pass.
                mDirtyFlags |= 0x1L;
            }
            // Lets observers of this binding hear of the device change before the rebind runs.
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
        // No observable fields are registered, so no field change ever requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying the mask and zeroing it under the lock means a setVariable arriving during this
        // pass sets fresh bits and schedules its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the device is null: false and nulls, which then flow into the
        // views below.
        boolean deviceGetHasPendingConfig = false;
        java.lang.String batteryDescription = null;
        java.lang.String deviceGetDeviceId = null;
        de.quadato.iotapi.devices.DeviceStatus deviceGetStatus = null;
        de.quadato.iotapi.devices.BatteryState batteryState = null;
        de.quadato.iotapi.devices.Device device = mDevice;
        de.quadato.iotapi.devices.DeviceType deviceGetDeviceType = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (device != null) {
                // read device.getBatteryState()
                batteryState = device.getBatteryState();
                // read device.getHasPendingConfig()
                deviceGetHasPendingConfig = device.getHasPendingConfig();
                // read device.getDeviceId()
                deviceGetDeviceId = device.getDeviceId();
                // read device.getStatus()
                deviceGetStatus = device.getStatus();
                // read device.getDeviceType()
                deviceGetDeviceType = device.getDeviceType();
            }


            // Runs even with a null device, so the converter and the string lookup then receive a
            // null battery state.
            batteryDescription = de.quadato.common.globalization.Strings.getString(de.quadato.smokerapp.core.model.converter.BatteryStateToResourceIdConverter.convert(batteryState));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Content descriptions exist from API level 4 on, hence the version guard.
            if (getBuildSdkInt() >= 4) {
                this.statusIcon.setContentDescription(batteryDescription);
            }
            // With a null battery state the drawable is not touched.
            if (this.statusIcon != null && batteryState != null) {
                this.statusIcon.setImageDrawable(de.quadato.smokerapp.core.model.converter.ImageViewBindingAdapter.getBatteryDrawable(this.statusIcon.getContext(), batteryState));
            }
            de.quadato.smokerapp.core.model.converter.ImageViewBindingAdapter.setSrcForDeviceType(this.typeIcon, deviceGetDeviceType);
            if (this.ringIcon != null) {
                // A pending config always shows the blue ring, taking precedence over the ring the
                // status would choose.
                this.ringIcon.setImageResource(deviceGetHasPendingConfig ? R.drawable.blue_ring : de.quadato.smokerapp.core.model.converter.DeviceStatusToResourceIdConverter.getRingDrawableResId(deviceGetStatus));
            }
            if (this.mboundView4 != null) {
                this.mboundView4.setDevice(device);
            }
            this.deviceIdText.setText(deviceGetDeviceId);
        }
        // Only the setup bit reaches here; it is set at construction and by invalidateAll, never
        // by setVariable.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView4.setClickable(false);
            this.mboundView4.setMaxLines(1);
        }
    }
    // bit 0x1L: device changed, bit 0x2L: one-time initial bindings
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
