/*
 * Drives the device-info header from three inputs. A view model's device decides which sensor
 * buttons and which temperature description show, a compact flag sets elevation and separator
 * visibility, and device-info data's lastPageLoaded shows the content area. Setters and observer
 * callbacks only OR bits into dirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, then evaluates conditions in a fixed order, ORing higher branch bits
 * into its local copy so each later block knows which branch the earlier ones chose. A view is
 * touched only when a mask of its input bits is set.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ProgressBarViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoViewData;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.separator.Separator;

public final class DeviceInfoViewHeaderBindingImpl extends DeviceInfoViewHeaderBinding {

    /**
     * Gives the untagged header images slots 6 and 7 of the 8-slot array that mapBindings fills.
     */
    @Nullable
    public static final SparseIntArray idIndexMap;
    static {
        idIndexMap = new SparseIntArray();

        idIndexMap.put(R.id.imgDeviceHeader, 6);
        idIndexMap.put(R.id.imgReasonHeader, 7);
    }
    // views
    @NonNull
    public final RelativeButtonLayout buttonLayout;
    @NonNull
    public final Separator separator;
    // dirty flag
    public long dirtyFlags = -1L;

    public DeviceInfoViewHeaderBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, idIndexMap));
    }

    private DeviceInfoViewHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                ,(FrameLayout) bindings[0]
                ,(AppCompatImageView) bindings[2]
                ,(ProgressBar) bindings[4]
                ,(RelativeLayout) bindings[3]
        );

        frame.setTag(null);
        imgTemperature.setTag(null);
        this.buttonLayout = (RelativeButtonLayout) bindings[1];
        this.buttonLayout.setTag(null);
        this.separator = (Separator) bindings[5];
        this.separator.setTag(null);
        progressBar.setTag(null);
        contentLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x20 is the full-invalidation bit and appears in every view mask of executeBindings
            // (0x29, 0x24, 0x32 and the progress-bar check), so all views are rebound.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 224, 309 and 72 route to the typed setters; any other id returns false.
        boolean variableSet = true;
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (309 == variableId) {
            setCompact((Boolean) variable);
        }
        else if (72 == variableId) {
            setDeviceInfo((DeviceInfoViewData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Slot 0 observes the view model, so its change callbacks arrive in onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }

    @Override
    public final void setCompact(@Nullable Boolean Compact) {
        // No registration is made for the Boolean, so only bit 0x4 records the change, and it
        // affects just elevation and the separator.
        this.mCompact = Compact;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(309);
        super.requestRebind();
    }

    @Override
    public final void setDeviceInfo(@Nullable DeviceInfoViewData DeviceInfo) {
        // Slot 1 observes the device info, so its change callbacks go through onChangeDeviceInfo.
        updateRegistration(1, DeviceInfo);
        this.mDeviceInfo = DeviceInfo;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    /**
     * Field id 0 means the whole object changed and sets 0x2; id 200 sets 0x10, which falls only
     * in the 0x32 mask, so just the contentLayout visibility is recomputed.
     */
    public final boolean onChangeDeviceInfo(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        if (fieldId == 200) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field id 0 sets 0x1; id 82 sets 0x8, which is in the 0x29 mask but not in 0x24,
                // so device and sensor views refresh while elevation and separator stay.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                } else if (fieldId == 82) {
                    synchronized(this) {
                        dirtyFlags |= 0x8L;
                    }
                } else {
                    // Other field ids return false, which tells the framework that no rebind is
                    // needed.
                    return false;
                }
                return true;
            case 1 :
                return onChangeDeviceInfo(fieldId);
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock so that concurrent setters schedule a new
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewModel viewModel = mViewModel;
        Boolean compact = mCompact;
        DeviceInfoViewData deviceInfo = mDeviceInfo;
        boolean sensorButtonsVisible = true;

        // the higher flag bits select which branch of the binding expressions is evaluated
        long viewModelDirty = dirtyFlags & 0x29L;
        boolean hasViewModel;
        // Setters never set bits above 0x20; here 0x2000 and 0x80000 record a present view model,
        // and 0x1000 and 0x40000 record an absent one.
        if (viewModelDirty != 0) {
            hasViewModel = viewModel != null;
            if (viewModelDirty != 0) {
                if (hasViewModel) {
                    dirtyFlags |= 0x2000L | 0x80000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x40000L;
                }
            }
        } else {
            hasViewModel = false;
        }

        long compactDirty = dirtyFlags & 0x24L;
        boolean isCompact;
        String elevation;
        if (compactDirty != 0) {
            // safeUnbox turns a null Boolean into false, so an unset compact gives "0dp" and bit
            // 0x10000, while true gives "3dp" and bit 0x20000.
            isCompact = ViewDataBinding.safeUnbox(compact);
            if (compactDirty != 0) {
                dirtyFlags |= isCompact ? 0x20000L : 0x10000L;
            }
            elevation = isCompact ? "3dp" : "0dp";
        } else {
            isCompact = false;
            elevation = null;
        }

        // Read only when device-info bits or full invalidation are set; a null deviceInfo yields
        // false, which hides contentLayout.
        boolean deviceInfoLastPageLoaded = (dirtyFlags & 0x32L) != 0 && deviceInfo != null ? deviceInfo.lastPageLoaded : false;

        Device viewModelDevice;
        boolean hasDevice;
        boolean noDevice;
        // The device is fetched only on the view-model-present branch, so hasDevice and noDevice
        // both require a view model and at most one of them is true.
        if ((dirtyFlags & 0x82000L) != 0) {
            if (viewModel != null) {
                viewModelDevice = viewModel.getDevice();
            } else {
                viewModelDevice = null;
            }
            hasDevice = (dirtyFlags & 0x80000L) != 0 && viewModelDevice != null;
            noDevice = (dirtyFlags & 0x2000L) != 0 && viewModelDevice == null;
        } else {
            noDevice = false;
            hasDevice = false;
            viewModelDevice = null;
        }

        long deviceDirty = dirtyFlags & 0x29L;
        if (deviceDirty != 0) {
            // Without a view model, both device flags are forced false, so the header counts as
            // neither having nor lacking a device.
            if (!hasViewModel) {
                noDevice = false;
            }
            if (!hasViewModel) {
                hasDevice = false;
            }
            if (deviceDirty != 0) {
                // noDevice records 0x80 and 0x200, otherwise 0x40 and 0x100, which enable the
                // sensor-type reads below; hasDevice separately selects 0x8000 or 0x4000.
                if (noDevice) {
                    dirtyFlags |= 0x80L | 0x200L;
                } else {
                    dirtyFlags |= 0x40L | 0x100L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (hasDevice) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        } else {
            noDevice = false;
            hasDevice = false;
        }

        DeviceType intToDeviceType;
        boolean deviceHasHumidity;
        boolean deviceHasTemperature;
        // 0x8140 covers every case except noDevice; a null view model or device leaves the type
        // null, so both capabilities stay false.
        if ((dirtyFlags & 0x8140L) != 0) {
            if (viewModel != null) {
                viewModelDevice = viewModel.getDevice();
            }
            if (viewModelDevice != null) {
                intToDeviceType = viewModelDevice.getDeviceType();
            } else {
                intToDeviceType = null;
            }
            if ((dirtyFlags & 0x40L) != 0 && intToDeviceType != null) {
                deviceHasHumidity = intToDeviceType.hasHumidity();
            } else {
                deviceHasHumidity = false;
            }
            if ((dirtyFlags & 0x8100L) != 0) {
                if (intToDeviceType != null) {
                    deviceHasTemperature = intToDeviceType.hasTemperature();
                } else {
                    deviceHasTemperature = false;
                }
                // With a device present, 0x800 marks a temperature-capable type and 0x400 a type
                // without temperature.
                if ((dirtyFlags & 0x8000L) != 0) {
                    if (deviceHasTemperature) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                deviceHasTemperature = false;
            }
        } else {
            intToDeviceType = null;
            deviceHasHumidity = false;
            deviceHasTemperature = false;
        }

        long sensorDirty = dirtyFlags & 0x29L;
        boolean showHumidity;
        boolean showTemperature;
        if (sensorDirty != 0) {
            // A view model whose device is null hides both sensors; otherwise each sensor follows
            // the type's capabilities.
            if (noDevice) {
                showHumidity = false;
            } else {
                showHumidity = deviceHasHumidity;
            }
            if (!noDevice) {
                showTemperature = deviceHasTemperature;
            } else {
                showTemperature = false;
            }
        } else {
            showHumidity = false;
            showTemperature = false;
        }
        // On the no-temperature branch, humidity is read from the type again to feed the button
        // decision below.
        if ((dirtyFlags & 0x400L) != 0 && intToDeviceType != null) {
            deviceHasHumidity = intToDeviceType.hasHumidity();
        }
        // With a device, the buttons show when the type has temperature, or failing that humidity.
        // Example: a humidity-only device gives 0x8000 and 0x400, sensorButtonsVisible true, and
        // the humidityOnly description.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (!deviceHasTemperature) {
                sensorButtonsVisible = deviceHasHumidity;
            }
        } else {
            sensorButtonsVisible = false;
        }
        // The button row also needs a device; when none of the 0x29 bits is set, the value goes
        // unused because its block is skipped.
        boolean buttonLayoutVisible = sensorDirty != 0 ? hasDevice ? sensorButtonsVisible : false : false;

        if ((dirtyFlags & 0x24L) != 0) {
            // elevation is non-null here because the same 0x24 mask assigned it above.
            ViewBindingAdapter.setTranslationZ(frame, elevation);
            ViewBindingAdapter.setVisible(separator, isCompact);
        }
        if (sensorDirty != 0) {
            View temperatureImage = imgTemperature;
            if (temperatureImage != null) {
                CharSequence contentDescription = temperatureImage.getContentDescription();
                String temperatureDescription = "";
                // A null current description is treated as empty, so the null-safe comparison
                // below sees plain strings.
                String currentDescription = contentDescription == null ? "" : temperatureImage.getContentDescription().toString();
                if (showTemperature && showHumidity) {
                    temperatureDescription = Strings.getString(R.string.deviceInfoView_imgTemperatureHeader_contentDescription_tempAndHumidity);
                } else if (showTemperature) {
                    temperatureDescription = Strings.getString(R.string.deviceInfoView_imgTemperatureHeader_contentDescription_tempOnly);
                } else if (showHumidity) {
                    temperatureDescription = Strings.getString(R.string.deviceInfoView_imgTemperatureHeader_contentDescription_humidityOnly);
                }
                // The description is written only when the text differs; with neither sensor shown
                // it becomes the empty string.
                if (!StringUtil.equalsNullSafe(currentDescription, temperatureDescription)) {
                    temperatureImage.setContentDescription(temperatureDescription);
                }
            }
            ViewBindingAdapter.setVisible(buttonLayout, buttonLayoutVisible);
        }
        // The tint is a fixed colour resource, so it is applied only on full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {
            ProgressBar progress = progressBar;
            ProgressBarViewBindingAdapter.setIndeterminateTint(progress, ViewDataBinding.getColorFromResource(progress, R.color.colorAccent));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingAdapter.setVisible(contentLayout, deviceInfoLastPageLoaded);
        }
    }
}
