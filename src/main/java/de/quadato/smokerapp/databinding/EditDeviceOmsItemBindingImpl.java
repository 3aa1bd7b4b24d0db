/*
 * Renders one radio-scan entry as a list row: device id, RSSI text, signal icon, device-type icon
 * and description, and an add/remove button. Whether the RSSI equals Integer.MAX_VALUE selects the
 * button's icon, padding and description and hides the row. A click moves the entry between the
 * fragment data's discoveredEntries and scanEntries by editing copies of both lists and pushing
 * the copies through update. Dirty bits are 1 for fragmentData, 2 for radioScanEntry and 4 for
 * invalidateAll. The row views refresh on bits 2 or 4, and the listener is attached only on bit 4.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.RadioScanEntry;
import de.quadato.iotapi.devices.RadioScanEntryFactory;
import de.quadato.iotapi.devices.SignalLevel;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.DeviceTypeToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.ImageViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.RadioScanEntryToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.editdevice.EditDeviceFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.ArrayList;

public final class EditDeviceOmsItemBindingImpl extends EditDeviceOmsItemBinding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {

    @Nullable
    public final OnClickListener addRemoveClickListener;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces this with 4.
     */
    public long dirtyFlags = -1;

    public EditDeviceOmsItemBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // No index map is passed, so all seven slots are found through layout tags.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null));
    }

    // Takes the views found by mapBindings, indexed by their position in the layout.
    private EditDeviceOmsItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (AppCompatImageButton) bindings[6], (AppCompatImageView) bindings[5],
                (AppCompatImageView) bindings[3], (RelativeLayout) bindings[2], (AutoSizeTextView) bindings[1],
                (AutoSizeTextView) bindings[4]);

        this.addRemoveButton.setTag(null);
        this.typeImage.setTag(null);
        this.signalImage.setTag(null);
        this.itemLayout.setTag(null);
        this.nameText.setTag(null);
        this.signalText.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view, so it can be looked up from the view later.
        setRootTag(view);

        // Only one callback exists, so onClicked ignores sourceId.
        this.addRemoveClickListener = new OnClickListener(this, 1);

        invalidateAll();
    }

    @Override // de.quadato.smokerapp.generated.callback.OnClickListener.Listener
    public final void onClicked(int sourceId, View callbackArg0) {
        // Both variables are read at click time, so the action uses whatever was last bound to
        // this row.
        RadioScanEntry radioScanEntry = this.radioScanEntry;
        EditDeviceFragmentData editDeviceFragmentData = this.fragmentData;
        boolean hasFragmentData = false;
        if (editDeviceFragmentData != null) {
            hasFragmentData = true;
        }
        if (hasFragmentData) {
            // With no fragment data or a null entry, the click does nothing.
            if (radioScanEntry != null) {
                DiffObservableList discoveredList = editDeviceFragmentData.discoveredEntries;
                // Edits copies and then hands them to update, so the observable lists change in
                // one step each.
                ArrayList discoveredCopy = new ArrayList(discoveredList);

                DiffObservableList scanList = editDeviceFragmentData.scanEntries;
                ArrayList scanCopy = new ArrayList(scanList);
                // remove(Object) matches by equals. An entry found in the discovered list is
                // replaced in the scan list by a fresh one built from the same device id.
                if (discoveredCopy.remove(radioScanEntry)) {
                    RadioScanEntry newEntry = RadioScanEntryFactory.create(radioScanEntry.getDeviceId());
                    scanCopy.add(newEntry);
                    discoveredList.update(discoveredCopy);
                    scanList.update(scanCopy);
                } else if (scanCopy.remove(radioScanEntry)) {
                    RadioScanEntry originalEntry = CollectionsUtil.findEqual(editDeviceFragmentData.entries, radioScanEntry);
                    if (originalEntry != null) {
                        discoveredCopy.add(originalEntry);
                    }
                    discoveredList.update(discoveredCopy);
                    scanList.update(scanCopy);
                }
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        boolean itemVisible;
        int buttonIconResId;
        String buttonDescription;
        String deviceId;
        String rssiText;
        String buttonPadding;
        SignalLevel signalLevel;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RadioScanEntry radioScanEntry = this.radioScanEntry;
        // Bits 2 and 4 (mask 6) trigger the row refresh. A fragmentData change alone (bit 1)
        // recomputes nothing here.
        long j2 = flags & 6;
        if (j2 != 0) {
            int rssi;
            if (radioScanEntry != null) {
                rssi = radioScanEntry.getRssi();
                signalLevel = radioScanEntry.getSignalLevel();
                deviceId = radioScanEntry.getDeviceId();
            } else {
                signalLevel = null;
                deviceId = null;
                // A null entry yields rssi 0, so the row shows "0", stays visible and gets the add
                // button.
                rssi = 0;
            }
            itemVisible = true;
            // Integer.MAX_VALUE selects the hidden row, trash icon, 0dp padding and remove
            // description. For example, rssi -70 gives text "-70", a visible row, the
            // add_dashboard icon and 6dp padding.
            boolean isNotConnected = rssi == Integer.MAX_VALUE;
            rssiText = String.valueOf(rssi);
            if (rssi == Integer.MAX_VALUE) {
                itemVisible = false;
            }
            if (j2 != 0) {
                if (isNotConnected) {
                    flags |= 80;
                    j2 = 256;
                } else {
                    flags |= 40;
                    j2 = 128;
                }
                flags |= j2;
            }
            if (isNotConnected) {
                buttonIconResId = R.drawable.trash;
            } else {
                buttonIconResId = R.drawable.add_dashboard;
            }
            if (isNotConnected) {
                buttonPadding = "0dp";
            } else {
                buttonPadding = "6dp";
            }
            if (isNotConnected) {
                buttonDescription = Strings.getString(R.string.edit_device_radioScan_item_imbAddRemove_contentDescription_remove);
            } else {
                buttonDescription = Strings.getString(R.string.edit_device_radioScan_item_imbAddRemove_contentDescription_add);
            }
        } else {
            signalLevel = null;
            rssiText = null;
            buttonDescription = null;
            deviceId = null;
            buttonPadding = null;
            buttonIconResId = 0;
            itemVisible = false;
        }
        long j3 = 6 & flags;
        if (j3 != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.addRemoveButton.setContentDescription(buttonDescription);
            }
            View buttonView = this.addRemoveButton;
            if (buttonView != null) {
                // Converts the "0dp" or "6dp" text to pixels using the button's context and
                // applies it to all four sides.
                int padding = ViewBindingAdapter.parseDimension(buttonView.getContext(), buttonPadding);
                buttonView.setPadding(padding, padding, padding, padding);
            }
            AppCompatImageButton appCompatImageButton = this.addRemoveButton;
            if (appCompatImageButton != null) {
                // A resource id of 0 clears the drawable instead of looking it up.
                if (buttonIconResId == 0) {
                    appCompatImageButton.setImageDrawable(null);
                } else {
                    appCompatImageButton.setImageDrawable(ContextCompat.getDrawable(appCompatImageButton.getContext(), buttonIconResId));
                }
            }
            View typeView = this.typeImage;
            // The description is derived from the device id and is set only when it differs from
            // the current one.
            if (typeView != null && radioScanEntry != null) {
                String oldDescription = typeView.getContentDescription() == null ? null : String.valueOf(typeView.getContentDescription());
                DeviceType deviceType = RadioScanEntryToResourceIdConverter.parseDeviceType(radioScanEntry.getDeviceId());
                String newDescription = Strings.getString(deviceType != null ? deviceType.getResId() : 0);
                if (!StringUtil.equalsNullSafe(oldDescription, newDescription)) {
                    typeView.setContentDescription(newDescription);
                }
            }
            AppCompatImageView appCompatImageView = this.typeImage;
            if (appCompatImageView != null) {
                // A null radioScanEntry clears the icon.
                int iconResId = radioScanEntry == null ? 0 : DeviceTypeToResourceIdConverter.getDeviceIconResId(RadioScanEntryToResourceIdConverter.parseDeviceType(radioScanEntry.getDeviceId()));
                if (iconResId == 0) {
                    appCompatImageView.setImageDrawable(null);
                } else {
                    appCompatImageView.setImageDrawable(ContextCompat.getDrawable(appCompatImageView.getContext(), iconResId));
                }
            }
            // The signal icon follows the entry's signal level, which is null when there is no
            // entry.
            ImageViewBindingAdapter.setSrcForSignalLevel(this.signalImage, signalLevel);
            ViewBindingAdapter.setVisible(this.itemLayout, itemVisible);
            this.nameText.setText(deviceId);
            this.signalText.setText(rssiText);
        }
        // Bit 4 is set only by invalidateAll, so the listener is attached once rather than on
        // every entry change.
        if ((flags & 4) != 0) {
            this.addRemoveButton.setOnClickListener(this.addRemoveClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so it also drops any bits that were already pending.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    public final void setFragmentData(@Nullable EditDeviceFragmentData fragmentData) {
        // Registers the object in observable slot 0, so its field-0 changes come back through
        // onFieldChange as bit 1.
        updateRegistration(0, fragmentData);
        this.fragmentData = fragmentData;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Id 182 stores the entry directly without updateRegistration, so later changes inside the
        // entry do not trigger a rebind by themselves; id 72 goes to setFragmentData.
        if (182 == variableId) {
            this.radioScanEntry = (RadioScanEntry) value;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(182);
            super.requestRebind();
        } else if (72 != variableId) {
            // An unknown id returns false, so the caller knows this layout has no such variable.
            return false;
        } else {
            setFragmentData((EditDeviceFragmentData) value);
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, field 0 marks the binding dirty; all other events return false and cause no
        // rebind.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }
}
