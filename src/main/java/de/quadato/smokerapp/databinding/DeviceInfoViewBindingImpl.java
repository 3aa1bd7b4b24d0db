/*
 * Binds a device detail screen by pushing four variables into an included header binding, text
 * views, icons, buttons and an event RecyclerView. The four variables are an item binding, a view
 * model, a DeviceInfoViewData and an observable list of heartbeat events. Setters and observable
 * callbacks only record what changed as bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, derives values only for the dirty parts and applies them
 * to the views. Bits up to 0x800000 mark a changed variable or property, 0x1000000 marks a full
 * invalidation that every mask contains, and higher bits are set during executeBindings to record
 * which side of a device, status or alarm test was taken. Two click callbacks route through
 * onClicked, either posting an edit event on the device info or opening a measurands dialog.
 */
package de.quadato.smokerapp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.devices.BatteryState;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.HeartbeatEvent;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.ActiveDownloads;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.DeviceStatusReasonToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.DeviceTypeToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.ImageViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoViewData;
import de.quadato.smokerapp.datasetviews.locationview.LocationView;
import de.quadato.smokerapp.dialog.measurandsdialog.MeasurandsDialog;
import de.quadato.smokerapp.dialog.measurandsdialog.MeasurandsDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.Objects;

public final class DeviceInfoViewBindingImpl extends DeviceInfoViewBinding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton actionButton;
    /**
     * Slot 20; its enabled state follows the download permission and whether the current
     * ActiveDownloads object reports this device's UUID as downloading.
     */
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton downloadButton;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView deviceImage;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView deviceTypeIcon;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView detailsView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView gatewayIcon;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView temperatureIcon;

    /**
     * Describes the one included layout: slot 0, the root, includes the header layout, and that
     * header's binding lands in slot 25 of the 34-slot array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag, mapped to slots 26 to 33; the
     * constructor passes slots 27, 31 and 33 on to the superclass.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(0, 
            new String[] {"device_info_view_header"},
            new int[] {25},
            new int[] {de.quadato.smokerapp.R.layout.device_info_view_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.quadato.smokerapp.R.id.topLayout, 26);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.lovLocation, 27);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.gulMiddle, 28);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.imgStatus, 29);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.imgSignalStrength, 30);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.borderBottom, 31);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.imgEvent, 32);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.txtProtocols, 33);
    }
    /**
     * Pending-change bits; the constructor's invalidateAll replaces this starting value before any
     * binding runs. Every read and write of it below happens inside synchronized(this).
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final AutoSizeTextView mboundView10;
    @NonNull
    public final AutoSizeTextView mboundView12;
    @NonNull
    public final AutoSizeTextView mboundView13;
    @NonNull
    public final AutoSizeTextView mboundView15;
    @NonNull
    public final AutoSizeTextView mboundView17;
    @NonNull
    public final LinearLayout mboundView18;
    @NonNull
    public final RelativeLayout mboundView22;
    @NonNull
    public final AutoSizeTextView mboundView8;
    @NonNull
    public final AutoSizeTextView mboundView9;
    // listeners
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener mCallback3;
    /**
     * Callback id 2, attached to shareButton; onClicked uses the id to open the measurands dialog.
     */
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener mCallback4;

    public DeviceInfoViewBindingImpl(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // mapBindings walks the inflated view tree and fills a 34-slot array from the tagged
        // views, the included header at slot 25 and the id table for slots 26 to 33.
        this(component, view, ViewDataBinding.mapBindings(component, view, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Slot indexes here must match those filled by mapBindings; the superclass receives its views
     * in its own parameter order, and some slots such as 4 and 20 are also kept in private fields.
     */
    private DeviceInfoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (View) bindings[31]
            , (AutoSizeImageButton) bindings[21]
            , (AutoSizeImageButton) bindings[20]
            , (AutoSizeImageButton) bindings[23]
            , (AutoSizeImageButton) bindings[4]
            , (LinearLayout) bindings[0]
            , (DeviceInfoViewHeaderBinding) bindings[25]
            , (AppCompatImageButton) bindings[3]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[14]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[16]
            , (LocationView) bindings[27]
            , (RecyclerView) bindings[24]
            , (AutoSizeTextView) bindings[2]
            , (AutoSizeTextView) bindings[33]
            , (AutoSizeTextView) bindings[19]
            , (AppCompatImageView) bindings[6]
            );
        this.actionButton = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[4];
        this.downloadButton = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[20];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.deviceImage = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.deviceTypeIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.detailsView = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.gatewayIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[11];
        this.temperatureIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[16];
        // Clearing the tags removes the markers mapBindings used to locate each bound view, so
        // they do not stay on the views.
        this.toggleButton.setTag(null);
        this.downloadButton.setTag(null);
        this.shareButton.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        // Registers the header as a child binding so it takes part in this binding's rebinds and
        // pending checks.
        setContainedBinding(this.headerBinding);
        this.menuButton.setTag(null);
        this.deviceTypeIcon.setTag(null);
        this.batteryIcon.setTag(null);
        this.deviceImage.setTag(null);
        this.detailsView.setTag(null);
        this.gatewayIcon.setTag(null);
        this.temperatureIcon.setTag(null);
        this.mboundView10 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView22 = (android.widget.RelativeLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView8 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.eventList.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.thumbnailIcon.setTag(null);
        // Tags the root view with this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback3 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        mCallback4 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // click listeners, which only happens on a full invalidation.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: every mask tested in executeBindings contains
                // 0x1000000, so this single bit already forces every branch and earlier bits add
                // nothing.
                mDirtyFlags = 0x1000000L;
        }
        // The header keeps its own dirty state, so it is invalidated separately before the rebind
        // request.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending work exists if either this binding's bits or the header's bindings are
        // outstanding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (111 == variableId) {
            setItemBinding((de.quadato.common.collections.observable.ItemBinding) variable);
        }
        else if (224 == variableId) {
            setViewModel((de.quadato.smokerapp.core.model.ViewModel) variable);
        }
        else if (72 == variableId) {
            setDeviceInfo((de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoViewData) variable);
        }
        else if (113 == variableId) {
            setHeartbeatEvents((androidx.databinding.ObservableArrayList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItemBinding(@Nullable de.quadato.common.collections.observable.ItemBinding<de.quadato.iotapi.devices.HeartbeatEvent> ItemBinding) {
        // Not registered for observation, so changes inside the ItemBinding itself do not trigger
        // a rebind; only this setter sets bit 0x20, which re-runs the RecyclerView adapter step.
        this.itemBinding = ItemBinding;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    @Override
    public final void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel) {
        // Registers the view model as local field 1, replacing any earlier registration, so its
        // property changes come back through onFieldChange; bit 0x2 makes executeBindings re-read
        // the device, the downloads and the header's view model.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setDeviceInfo(@Nullable de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoViewData DeviceInfo) {
        // Registered as local field 2; bit 0x4 is part of almost every deviceInfo mask, so
        // replacing the object refreshes all text and state read from it.
        updateRegistration(2, DeviceInfo);
        this.deviceInfo = DeviceInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public final void setHeartbeatEvents(@Nullable androidx.databinding.ObservableArrayList<de.quadato.iotapi.devices.HeartbeatEvent> HeartbeatEvents) {
        // Registered as local field 4, so list changes set bit 0x10 via onChangeHeartbeats; mask
        // 0x1000030 then re-binds the event list adapter.
        updateRegistration(4, HeartbeatEvents);
        this.heartbeatEvents = HeartbeatEvents;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included header observes the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable by its local slot: 1 view model, 2 device
        // info, 3 downloads, 4 heartbeat list. Returning true tells the caller a rebind is needed;
        // unknown slots or property ids return false and nothing is marked.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeViewModel(fieldId);
            case 2 :
                return onChangeData(fieldId);
            case 3 :
                return onChangeDownloads(fieldId);
            case 4 :
                return onChangeHeartbeats(fieldId);
        }
        return false;
    }
    /**
     * Field 0 means the whole view model changed. Id 82, which onClicked notifies after changing a
     * dialog's device, sets 0x40 so device-dependent views are recomputed. Id 96 reuses bit 0x8 of
     * the downloads slot, so the downloads object is re-read and re-registered and the download
     * button re-evaluated.
     */
    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each DeviceInfoViewData property id maps to one bit, which executeBindings tests together
     * with 0x4 and 0x1000000. For example, id 87 sets 0x80, and mask 0x1000084 then refreshes only
     * the title text from deviceId. Id 141 sets 0x200, which sits in mask 0x1000246 and
     * re-evaluates the action button. Id 61 sets 0x40000, which drives the confirmation views and
     * the header height.
     */
    public final boolean onChangeData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 139) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 141) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 190) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 324) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 316) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 165) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 192) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 331) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 325) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 142) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 146) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 257) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the registered ActiveDownloads object reports a change; bit 0x8 makes the
     * download button query isDownloading again.
     */
    public final boolean onChangeDownloads(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to the heartbeat list sets 0x10, which re-runs the adapter step for the event list.
     */
    public final boolean onChangeHeartbeats(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // updated sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Variables are copied to locals so the whole pass works from one set of values even if a
        // setter runs meanwhile.
        ItemBinding<HeartbeatEvent> itemBinding = this.itemBinding;
        ViewModel viewModel = this.viewModel;
        DeviceInfoViewData deviceInfo = this.deviceInfo;
        ObservableArrayList<HeartbeatEvent> heartbeatEvents = this.heartbeatEvents;
        boolean hasDevice;
        ActiveDownloads downloads;
        DeviceType deviceType;
        String thumbnailSize;
        AugmentedDevice device;
        // Mask 0x130024e is the union of the device mask 0x1000246 and the downloads mask
        // 0x130000e; when neither is dirty, the device, the type and the downloads stay null.
        if ((dirtyFlags & 0x130024eL) != 0L) {
            if ((dirtyFlags & 0x1000246L) != 0L) {
                if (viewModel != null) {
                    device = viewModel.getDevice();
                } else {
                    device = null;
                }
                if (device != null) {
                    hasDevice = true;
                } else {
                    hasDevice = false;
                }
                // Branch bits record whether a device exists, and later steps test these bits to
                // decide whether to read type properties. With a device, bits such as 0x4000000
                // and 0x100000000 enable the gateway and temperature checks; without one, their
                // sibling bits mark the false side.
                if ((dirtyFlags & 0x1000042L) != 0L) {
                    if (hasDevice) {
                        dirtyFlags = dirtyFlags | 0x4000000L | 0x100000000L | 0x1000000000L | 0x400000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000000L | 0x80000000L | 0x800000000L | 0x200000000000L;
                    }
                }
                if ((dirtyFlags & 0x1000246L) != 0L) {
                    if (hasDevice) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                long deviceFlags = dirtyFlags & 0x1000042L;
                if (deviceFlags != 0L) {
                    if (device != null) {
                        deviceType = device.getDeviceType();
                    } else {
                        deviceType = null;
                    }
                    boolean deviceMissing = device == null;
                    if (deviceFlags != 0L) {
                        dirtyFlags |= deviceMissing ? 18014398509481984L : 9007199254740992L;
                    }
                    // The thumbnail is sized by whether a device is present, 80dp without and
                    // 120dp with; the string reaches applyLayoutAttributes at the end.
                    if (deviceMissing) {
                        thumbnailSize = "80dp";
                    } else {
                        thumbnailSize = "120dp";
                    }
                } else {
                    deviceType = null;
                    thumbnailSize = null;
                }
            } else {
                device = null;
                hasDevice = false;
                deviceType = null;
                thumbnailSize = null;
            }
            // The downloads object is re-read and registered as local field 3 whenever the view
            // model, its field 96 or the download-related deviceInfo properties change, so the
            // listener follows the current object.
            if ((dirtyFlags & 0x130000eL) != 0L) {
                if (viewModel != null) {
                    downloads = viewModel.getDownloads();
                } else {
                    downloads = null;
                }
                updateRegistration(3, downloads);
            } else {
                downloads = null;
            }
        } else {
            device = null;
            hasDevice = false;
            downloads = null;
            deviceType = null;
            thumbnailSize = null;
        }
        float headerHeight = 0.0F;
        // Hidden views keep their layout space instead of collapsing.
        int hiddenVisibility = View.INVISIBLE;
        boolean downloadEnabled;
        boolean confirmationNeeded;
        String deviceIdText;
        String lastEventDateText;
        String signalLevelText;
        String statusReasonText;
        boolean hasMeasurands;
        boolean editable;
        DeviceStatusReason statusReason;
        boolean statusReasonMissing;
        String temperatureText;
        String batteryText;
        String deviceUuid;
        String createdDateText;
        String lastAlarmText;
        BatteryState batteryState;
        int headerVisibility;
        // Mask 0x1fffdce covers the view model, the downloads and every deviceInfo property bit
        // except 0x200. When none of these is dirty, every deviceInfo-derived local takes its
        // default, and the matching view steps below are skipped by their own masks.
        if ((dirtyFlags & 0x1fffdceL) != 0L) {
            // Each value is read only when its own bit, bit 0x4 or the full-invalidation bit is
            // set; a null deviceInfo yields null or false.
            deviceIdText = (dirtyFlags & 0x1000084L) != 0L && deviceInfo != null ? deviceInfo.deviceId : null;
            editable = (dirtyFlags & 0x1000104L) != 0L && deviceInfo != null ? deviceInfo.hasChangeDevicePermission : false;
            temperatureText = (dirtyFlags & 0x1020004L) != 0L && deviceInfo != null ? deviceInfo.temperatureText : null;
            long statusReasonFlags = dirtyFlags & 0x1080004L;
            if (statusReasonFlags != 0L) {
                if (deviceInfo != null) {
                    statusReason = deviceInfo.statusReason;
                } else {
                    statusReason = null;
                }
                // A missing reason sets 0x40000000, which makes the status text empty; a present
                // one sets 0x20000000, which makes the description be looked up.
                statusReasonMissing = statusReason == null;
                if (statusReasonFlags != 0L) {
                    if (statusReasonMissing) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            } else {
                statusReason = null;
                statusReasonMissing = false;
            }
            // Permission and UUID share the download mask, so the download button works from both
            // values taken in the same pass.
            if ((dirtyFlags & 0x130000eL) != 0L && deviceInfo != null) {
                downloadEnabled = deviceInfo.hasDownloadPermission;
                deviceUuid = deviceInfo.deviceUuid;
            } else {
                downloadEnabled = false;
                deviceUuid = null;
            }
            if ((dirtyFlags & 0x1400004L) != 0L && deviceInfo != null) {
                hasMeasurands = deviceInfo.hasMeasurands;
            } else {
                hasMeasurands = false;
            }
            if ((dirtyFlags & 0x1001004L) != 0L && deviceInfo != null) {
                signalLevelText = deviceInfo.signalLevelText;
            } else {
                signalLevelText = null;
            }
            if ((dirtyFlags & 0x1002004L) != 0L && deviceInfo != null) {
                createdDateText = deviceInfo.createdDateText;
            } else {
                createdDateText = null;
            }
            if ((dirtyFlags & 0x1008004L) != 0L && deviceInfo != null) {
                batteryState = deviceInfo.batteryState;
            } else {
                batteryState = null;
            }
            if ((dirtyFlags & 0x1010004L) != 0L && deviceInfo != null) {
                batteryText = deviceInfo.batteryStateText;
            } else {
                batteryText = null;
            }
            // Alarm state sets the branch bit that gates the task lookup and fixes the header
            // spacer height. The mask also includes 0x2 and 0x40 because the visibility of the
            // confirmation views depends on the device's task list as well.
            long confirmationFlags = dirtyFlags & 0x1040046L;
            if (confirmationFlags != 0L) {
                if (deviceInfo != null) {
                    confirmationNeeded = deviceInfo.alarmActive;
                } else {
                    confirmationNeeded = false;
                }
                if (confirmationFlags != 0L) {
                    if (confirmationNeeded) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                if ((dirtyFlags & 0x1040004L) != 0L) {
                    dirtyFlags |= confirmationNeeded ? 1125899906842624L : 562949953421312L;
                }
                if ((dirtyFlags & 0x1040004L) != 0L) {
                    // The height comes from resources: the taller confirmation dimension while an
                    // alarm is active, the default header height otherwise; it is applied to
                    // mboundView18 further down.
                    headerHeight = mboundView18.getResources()
                            .getDimension(confirmationNeeded ? de.quadato.smokerapp.R.dimen.device_info_view_confirmation_needed_height
                            : de.quadato.smokerapp.R.dimen.header_height_default);
                }
            } else {
                confirmationNeeded = false;
            }
            if ((dirtyFlags & 0x1004004L) != 0L && deviceInfo != null) {
                lastEventDateText = deviceInfo.lastEventDateText;
            } else {
                lastEventDateText = null;
            }
            if ((dirtyFlags & 0x1000404L) != 0L && deviceInfo != null) {
                lastAlarmText = deviceInfo.lastAlarmText;
            } else {
                lastAlarmText = null;
            }
            if ((dirtyFlags & 0x1000804L) != 0L && deviceInfo != null) {
                statusReasonText = deviceInfo.statusReasonText;
            } else {
                statusReasonText = null;
            }
            // A collapsed header becomes INVISIBLE and keeps its space; with no deviceInfo the
            // header stays VISIBLE.
            long headerFlags = dirtyFlags & 0x1800004L;
            if (headerFlags != 0L) {
                boolean headerHidden;
                if (deviceInfo != null) {
                    headerHidden = deviceInfo.headerCollapsed;
                } else {
                    headerHidden = false;
                }
                boolean headerShown = !headerHidden;
                if (headerFlags != 0L) {
                    dirtyFlags |= headerShown ? 4503599627370496L : 2251799813685248L;
                }
                if (!headerShown) {
                    headerVisibility = View.INVISIBLE;
                } else {
                    headerVisibility = View.VISIBLE;
                }
            } else {
                headerVisibility = View.VISIBLE;
            }
        } else {
            deviceUuid = null;
            statusReason = null;
            createdDateText = null;
            editable = false;
            deviceIdText = null;
            batteryState = null;
            lastAlarmText = null;
            headerVisibility = View.VISIBLE;
            statusReasonMissing = false;
            downloadEnabled = false;
            hasMeasurands = false;
            statusReasonText = null;
            batteryText = null;
            confirmationNeeded = false;
            lastEventDateText = null;
            signalLevelText = null;
            temperatureText = null;
            headerHeight = 0.0F;
        }
        // The converter lookup runs only when a status reason exists, since branch bit 0x20000000
        // is set only in that case.
        String statusReasonDescription = (dirtyFlags & 0x20000000L) != 0L
                ? Strings.getString(DeviceStatusReasonToResourceIdConverter.getDescriptionResId(statusReason)) : null;
        // These checks run only on the with-device side, because 0x1000000000 and 0x4000000 are
        // set only when hasDevice was true.
        boolean notMotionDetector = (dirtyFlags & 0x1000000000L) != 0L && deviceType != DeviceType.MotionDetector;
        boolean isGateway;
        if ((dirtyFlags & 0x4000000L) != 0L && deviceType == DeviceType.OmsGateway) {
            isGateway = true;
        } else {
            isGateway = false;
        }
        ReadOnlyCollection<String> tasks;
        boolean tasksEmpty;
        boolean notDecommissioned;
        DeviceStatus status;
        // Mask 0x40400000000 combines the alarm-active branch bit with the with-device bit, so
        // tasks are read only while an alarm is active and the status only when a device exists.
        if ((dirtyFlags & 0x40400000000L) != 0L) {
            if (viewModel != null) {
                device = viewModel.getDevice();
            }
            if ((dirtyFlags & 0x40000000000L) != 0L) {
                if (device != null) {
                    tasks = device.getTasks();
                } else {
                    tasks = null;
                }
                // A null task collection counts as not empty, which keeps the confirmation views
                // hidden.
                if (tasks != null) {
                    tasksEmpty = tasks.isEmpty();
                } else {
                    tasksEmpty = false;
                }
            } else {
                tasks = null;
                tasksEmpty = false;
            }
            if ((dirtyFlags & 0x400000000L) != 0L) {
                if (device != null) {
                    status = device.getStatus();
                } else {
                    status = null;
                }
                // A null status counts as not decommissioned.
                if (status != DeviceStatus.Decommissioned) {
                    notDecommissioned = true;
                } else {
                    notDecommissioned = false;
                }
            } else {
                status = null;
                notDecommissioned = false;
            }
        } else {
            tasks = null;
            tasksEmpty = false;
            status = null;
            notDecommissioned = false;
        }
        boolean hasTemperature;
        if ((dirtyFlags & 0x100000000L) != 0L && deviceType != null) {
            hasTemperature = deviceType.hasTemperature();
        } else {
            hasTemperature = false;
        }
        boolean canBeConfigured;
        if ((dirtyFlags & 0x400000000000L) != 0L && deviceType != null) {
            canBeConfigured = deviceType.canBeConfigured();
        } else {
            canBeConfigured = false;
        }
        // Without a device, every type-based flag is forced false: the gateway views are hidden
        // and the temperature and measurement views become INVISIBLE.
        long deviceFlags = dirtyFlags & 0x1000042L;
        int temperatureVisibility;
        int measurementVisibility;
        if (deviceFlags != 0L) {
            if (!hasDevice) {
                isGateway = false;
            }
            if (!hasDevice) {
                hasTemperature = false;
            }
            if (!hasDevice) {
                notMotionDetector = false;
            }
            if (!hasDevice) {
                canBeConfigured = false;
            }
            if (deviceFlags != 0L) {
                dirtyFlags |= hasTemperature ? 1099511627776L : 549755813888L;
            }
            if ((dirtyFlags & 0x1000042L) != 0L) {
                dirtyFlags |= notMotionDetector ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x1000042L) != 0L) {
                dirtyFlags |= canBeConfigured ? 274877906944L : 137438953472L;
            }
            temperatureVisibility = hasTemperature ? View.VISIBLE : View.INVISIBLE;
            // Motion detectors hide mboundView17, the temperature text, while keeping its space.
            measurementVisibility = notMotionDetector ? View.VISIBLE : hiddenVisibility;
        } else {
            isGateway = false;
            measurementVisibility = View.VISIBLE;
            temperatureVisibility = View.VISIBLE;
            canBeConfigured = false;
        }
        // A null reason gives an empty string, otherwise the looked-up description. The value is
        // null when the status bits are not dirty, but valueText is then left untouched.
        String statusText = (dirtyFlags & 0x1080004L) != 0L ? statusReasonMissing ? "" : statusReasonDescription : null;
        long actionFlags = dirtyFlags & 0x1000246L;
        boolean activeDevice;
        // activeDevice means a device exists and is not decommissioned; its branch bit
        // 0x100000000000 gates the permission read below.
        if (actionFlags != 0L) {
            if (hasDevice) {
                activeDevice = notDecommissioned;
            } else {
                activeDevice = false;
            }
            if (actionFlags != 0L) {
                dirtyFlags |= activeDevice ? 17592186044416L : 8796093022208L;
            }
        } else {
            activeDevice = false;
        }
        boolean confirmationVisible;
        if ((dirtyFlags & 0x1040046L) != 0L) {
            // Example: alarmActive true and an empty task list on the device make the toggle
            // button and value text visible; any pending task, a null list or no alarm hides them.
            confirmationVisible = confirmationNeeded ? tasksEmpty : false;
        } else {
            confirmationVisible = false;
        }
        boolean actionEnabled;
        if ((dirtyFlags & 0x100000000000L) != 0L && deviceInfo != null) {
            actionEnabled = deviceInfo.hasDecommissionPermission;
        } else {
            actionEnabled = false;
        }
        // Re-read only on the configurable branch (bit 0x4000000000), because the menu needs the
        // status even when it was not read above.
        if ((dirtyFlags & 0x4000000000L) != 0L) {
            notDecommissioned = (device != null ? device.getStatus() : status) != DeviceStatus.Decommissioned;
        }
        // The menu shows only for configurable devices that are not decommissioned.
        boolean menuVisible = (dirtyFlags & 0x1000042L) != 0L ? !canBeConfigured ? false : notDecommissioned : false;
        long actionEnabledFlags = dirtyFlags & 0x1000246L;
        if (actionEnabledFlags != 0L) {
            // The action stays disabled unless a device is present and not decommissioned,
            // whatever deviceInfo.hasDecommissionPermission says.
            if (!activeDevice) {
                actionEnabled = false;
            }
            if (actionEnabledFlags != 0L) {
                dirtyFlags |= actionEnabled ? 281474976710656L : 140737488355328L;
            }
        } else {
            actionEnabled = false;
        }
        // Bit 0x1000000000000 is set only when actionEnabled is true, so the task list is fetched
        // here even if the alarm branch above did not fetch it.
        if ((dirtyFlags & 0x1000000000000L) != 0L) {
            if (device != null) {
                tasks = device.getTasks();
            }
            if (tasks != null) {
                tasksEmpty = tasks.isEmpty();
            }
        }
        long actionButtonFlags = dirtyFlags & 0x1000246L;
        boolean actionButtonEnabled;
        if (actionButtonFlags != 0L) {
            // Example: a present, non-decommissioned device, the decommission permission and no
            // pending tasks enable the action button; any pending task disables it.
            actionButtonEnabled = !actionEnabled ? false : tasksEmpty;
        } else {
            actionButtonEnabled = false;
        }
        // Both buttons follow the change-device permission.
        if ((dirtyFlags & 0x1000104L) != 0L) {
            this.toggleButton.setEnabled(editable);
            this.menuButton.setEnabled(editable);
        }
        if ((dirtyFlags & 0x1040046L) != 0L) {
            ViewBindingAdapter.setVisible(this.toggleButton, confirmationVisible);
            ViewBindingAdapter.setVisible(this.valueText, confirmationVisible);
        }
        // Without download permission the button is disabled. With permission, it is disabled only
        // while the downloads object reports this UUID as downloading, and it is enabled when
        // either of them is null.
        if ((dirtyFlags & 0x130000eL) != 0L) {
            AutoSizeImageButton button = this.downloadButton;
            if (button != null) {
                if (downloadEnabled) {
                    if (downloads != null && deviceUuid != null) {
                        button.setEnabled(!downloads.isDownloading(deviceUuid));
                    } else {
                        button.setEnabled(true);
                    }
                } else {
                    button.setEnabled(false);
                }
            }
        }
        // Listeners are attached only on a full invalidation, since the callbacks never change
        // after construction.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            this.shareButton.setOnClickListener(mCallback4);
            this.menuButton.setOnClickListener(mCallback3);
        }
        if (actionButtonFlags != 0L) {
            this.actionButton.setEnabled(actionButtonEnabled);
        }
        if ((dirtyFlags & 0x1000042L) != 0L) {
            // The action button and the details icon depend only on whether a device exists, while
            // the menu uses menuVisible.
            ViewBindingAdapter.setNotInvisible(this.actionButton, hasDevice);
            ViewBindingAdapter.setVisible(this.menuButton, menuVisible);
            AppCompatImageView typeIcon = this.deviceTypeIcon;
            // A type that maps to resource 0, or a drawable that cannot be loaded, clears the
            // icon; a null type leaves the previous image in place.
            if (typeIcon != null && deviceType != null) {
                int iconResId = DeviceTypeToResourceIdConverter.getDeviceIconResId(deviceType);
                if (iconResId != 0) {
                    Drawable drawable = ContextCompat.getDrawable(typeIcon.getContext(), iconResId);
                    if (drawable != null) {
                        typeIcon.setImageDrawable(drawable);
                    } else {
                        typeIcon.setImageDrawable(null);
                    }
                } else {
                    typeIcon.setImageDrawable(null);
                }
            }
            View imageView = this.deviceImage;
            if (imageView != null && deviceType != null) {
                // The content description is the localized type name.
                imageView.setContentDescription(Strings.getString(deviceType.getResId()));
            }
            AppCompatImageView image = this.deviceImage;
            if (image != null && deviceType != null) {
                image.setImageResource(DeviceTypeToResourceIdConverter.getDeviceIconResId(deviceType));
            }
            ViewBindingAdapter.setNotInvisible(this.detailsView, hasDevice);
            ViewBindingAdapter.setVisible(this.gatewayIcon, isGateway);
            this.temperatureIcon.setVisibility(temperatureVisibility);
            ViewBindingAdapter.setVisible(this.mboundView12, isGateway);
            this.mboundView17.setVisibility(measurementVisibility);
            // Only the thumbnail size, 80dp or 120dp from above, is supplied in this call.
            ViewBindingAdapter.applyLayoutAttributes(this.thumbnailIcon, null, thumbnailSize, null, null, null, null, null, null, null);
        }
        // Header variables are set before executeBindingsOn at the end, so the header rebinds with
        // the same view model and deviceInfo in this pass.
        if ((dirtyFlags & 0x1000002L) != 0L) {
            this.headerBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1000004L) != 0L) {
            this.headerBinding.setDeviceInfo(deviceInfo);
        }
        if ((dirtyFlags & 0x1800004L) != 0L) {
            this.headerBinding.getRoot().setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0x1008004L) != 0L) {
            AppCompatImageView icon = this.batteryIcon;
            // A null battery state leaves the icon unchanged; a state the adapter cannot map falls
            // back to the generic battery drawable.
            if (icon != null && batteryState != null) {
                Drawable drawable = ImageViewBindingAdapter.getBatteryDrawable(icon.getContext(), batteryState);
                icon.setImageDrawable(drawable == null
                        ? ContextCompat.getDrawable(icon.getContext(), de.quadato.smokerapp.R.drawable.battery) : drawable);
            }
        }
        if ((dirtyFlags & 0x1001004L) != 0L) {
            this.mboundView10.setText(signalLevelText);
        }
        if ((dirtyFlags & 0x1002004L) != 0L) {
            this.mboundView12.setText(createdDateText);
        }
        if ((dirtyFlags & 0x1004004L) != 0L) {
            this.mboundView13.setText(lastEventDateText);
        }
        if ((dirtyFlags & 0x1010004L) != 0L) {
            this.mboundView15.setText(batteryText);
        }
        if ((dirtyFlags & 0x1020004L) != 0L) {
            this.mboundView17.setText(temperatureText);
        }
        if ((dirtyFlags & 0x1040004L) != 0L) {
            // Applies the height chosen from the alarm state above.
            ViewBindingAdapter.setLayoutHeight(this.mboundView18, headerHeight);
        }
        if ((dirtyFlags & 0x1400004L) != 0L) {
            ViewBindingAdapter.setVisible(this.mboundView22, hasMeasurands);
        }
        if ((dirtyFlags & 0x1000404L) != 0L) {
            this.mboundView8.setText(lastAlarmText);
        }
        if ((dirtyFlags & 0x1000804L) != 0L) {
            this.mboundView9.setText(statusReasonText);
        }
        if ((dirtyFlags & 0x1000030L) != 0L) {
            // Mask 0x1000030 covers the item binding and the heartbeat list, so a change to either
            // one passes both to setAdapter again.
            BindingRecyclerViewAdapters.setAdapter(this.eventList, itemBinding, heartbeatEvents);
        }
        if ((dirtyFlags & 0x1000084L) != 0L) {
            this.titleText.setText(deviceIdText);
        }
        if ((dirtyFlags & 0x1080004L) != 0L) {
            this.valueText.setText(statusText);
        }
        // Runs the header's own pending bindings last, after its variables were updated above.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
    // callback impls
    @Override
    public final void onClicked(int sourceId, android.view.View view) {
        // Source 1, the menu button, asks the deviceInfo to post an edit-device event. Source 2,
        // the share button, opens the measurands dialog for the current device. Nothing happens
        // when the needed variable is null.
        if (sourceId != 1) {
            if (sourceId == 2) {
                de.quadato.smokerapp.core.model.ViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    AugmentedDevice device = viewModel.getDevice();
                    // A view model without a device throws ArgumentNullException instead of
                    // showing the dialog.
                    if (device == null) {
                        throw new ArgumentNullException("device");
                    }
                    MeasurandsDialog dialog = new MeasurandsDialog();
                    MeasurandsDialogData dialogData = dialog.data;
                    // The dialog data is changed and notified with id 82 only when it holds a
                    // different device, so an unchanged device triggers no extra notification.
                    if (!Objects.equals(dialogData.device, device)) {
                        dialogData.device = device;
                        dialogData.notifyPropertyChanged(82);
                    }
                    CustomDialogFragment.showDialog(dialog);
                }
            }
        } else {
            de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoViewData deviceInfo = this.deviceInfo;
            if (deviceInfo != null) {
                deviceInfo.postEditDeviceEvent();
            }
        }
    }
}
