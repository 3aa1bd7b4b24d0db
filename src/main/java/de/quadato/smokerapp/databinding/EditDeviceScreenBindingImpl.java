/*
 * Binds a two-page device editing screen to an EditDeviceFragmentData and a ViewModel. Values flow
 * from those objects into checkboxes, seek bars, text boxes, lists and layout visibility, and user
 * edits flow back through one InverseBindingListener per input view. Each observed change becomes
 * a bit in mDirtyFlags: onFieldChange routes first by registration slot and then by property id.
 * executeBindings later takes and clears those bits and updates only the views whose mask shares a
 * bit with them. Bit 0x8000000000, set by invalidateAll, is in every mask, so a full pass
 * refreshes all views and is also the only pass that attaches the listeners.
 */
package de.quadato.smokerapp.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.ExtraData;
import de.quadato.iotapi.devices.RadioScanEntry;
import de.quadato.iotapi.devices.SwanState;
import de.quadato.iotapi.devices.THSConfig;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.DeviceTypeToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.editdevice.EditDeviceFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.staticviewpager.StaticViewPager;
import de.quadato.views.textbox.TextBox;

import unnamed.CoreUtils;

/**
 * Implements OnClickListener.Listener so that the four button callbacks built in the constructor
 * all arrive in onClicked, each tagged with its own source id. Listeners write into fragmentData
 * and its THSConfig, then call notifyPropertyChanged, which sets dirty bits here and brings the
 * dependent views up to date on the next pass.
 */
public final class EditDeviceScreenBindingImpl extends EditDeviceScreenBinding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton nextButton;
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton cancelPage2Button;
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton saveButton;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox moldDetectionCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox eventHighCheckBox;
    @NonNull
    private final androidx.appcompat.widget.AppCompatSeekBar eventHighSeekBar;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox eventLowCheckBox;
    @NonNull
    private final androidx.appcompat.widget.AppCompatSeekBar eventLowSeekBar;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox deltaHighCheckBox;
    @NonNull
    private final androidx.appcompat.widget.AppCompatSeekBar deltaHighSeekBar;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox deltaLowCheckBox;
    @NonNull
    private final androidx.appcompat.widget.AppCompatSeekBar deltaLowSeekBar;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox collectAllHoursCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox collectAllDaysCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox collectDayCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox collectWeekCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox collectMonthCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox uploadAfterCollectCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox uploadAllDaysCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox uploadDayCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox uploadWeekCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox uploadMonthCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox ftpUploadCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox emailForwardingCheckBox;
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox parseDataCheckBox;
    /**
     * Holds the ratio as text; offsetListener also keeps the last float it parsed successfully in
     * this box's parsedFloat field.
     */
    @NonNull
    private final de.quadato.views.textbox.TextBox offsetBox;
    @NonNull
    private final de.quadato.views.textbox.TextBox detectionIntervalBox;
    @NonNull
    private final de.quadato.views.textbox.TextBox ftpHostBox;
    @NonNull
    private final de.quadato.views.textbox.TextBox ftpUserBox;
    @NonNull
    private final de.quadato.views.textbox.TextBox ftpPasswordBox;
    @NonNull
    private final de.quadato.views.textbox.TextBox emailsBox;
    @NonNull
    private final de.quadato.views.textbox.TextBox updateIntervalBox;
    /**
     * Shows fragmentData.scanEntries; foundList shows fragmentData.discoveredEntries, and both use
     * the same itemBinding.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView addedList;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView foundList;
    @NonNull
    private final android.widget.RelativeLayout headerLayout;
    @NonNull
    private final android.widget.RelativeLayout page2Header;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView deviceIdText;

    /**
     * Maps the ids of views that no binding expression touches to slots 49 to 64 of the array that
     * mapBindings fills, so these views are still found and can be handed to the base class; slots
     * 0 to 48 hold the views the bindings below read or write.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.csvScroller, 49);
        sViewsWithIds.put(R.id.relCmsImage, 50);
        sViewsWithIds.put(R.id.txtSubTitle, 51);
        sViewsWithIds.put(R.id.timeLayout, 52);
        sViewsWithIds.put(R.id.relayLayout, 53);
        sViewsWithIds.put(R.id.txtEmailForwarding, 54);
        sViewsWithIds.put(R.id.txtFtpUpload, 55);
        sViewsWithIds.put(R.id.txtParseData, 56);
        sViewsWithIds.put(R.id.txtHeatCostAllocatorDescription, 57);
        sViewsWithIds.put(R.id.txtPage2Title, 58);
        sViewsWithIds.put(R.id.relPage2Image, 59);
        sViewsWithIds.put(R.id.txtWhiteListDescription, 60);
        sViewsWithIds.put(R.id.listLayout, 61);
        sViewsWithIds.put(R.id.foundLayout, 62);
        sViewsWithIds.put(R.id.addedLayout, 63);
        sViewsWithIds.put(R.id.page2ButtonLayout, 64);
    }

    /**
     * Writes the delta-high checkbox back into the THSConfig. Checking it stores the slider step
     * plus one, so humidityHighEvent 4 becomes setDeltaHigh(5); unchecking stores null. Nothing is
     * stored while fragmentData or its thsConfig is null. Property 350 is raised only when
     * hasDeltaHigh really flips; it sets bit 0x10000, and executeBindings then repaints the
     * checkbox, the label colour and whether the seek bar is enabled.
     */
    public final InverseBindingListener deltaHighListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.deltaHighCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null && fragmentData.thsConfig != null) {
                boolean oldDeltaHigh = fragmentData.hasDeltaHigh();
                fragmentData.thsConfig.setDeltaHigh(checked ? Integer.valueOf(fragmentData.humidityHighEvent + 1) : null);
                if (oldDeltaHigh != fragmentData.hasDeltaHigh()) {
                    fragmentData.notifyPropertyChanged(350);
                }
            }
        }
    };
    /**
     * Mirrors deltaHighListener for the low humidity threshold: checked stores humidityLowEvent
     * plus one (step 0 gives 1), unchecked stores null. Property 351 is raised only on a real
     * change and maps to bit 0x40000, which refreshes the delta-low checkbox, label colour and
     * seek bar.
     */
    public final InverseBindingListener deltaLowListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.deltaLowCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null && fragmentData.thsConfig != null) {
                boolean oldDeltaLow = fragmentData.hasDeltaLow();
                fragmentData.thsConfig.setDeltaLow(checked ? Integer.valueOf(fragmentData.humidityLowEvent + 1) : null);
                if (oldDeltaLow != fragmentData.hasDeltaLow()) {
                    fragmentData.notifyPropertyChanged(351);
                }
            }
        }
    };
    /**
     * Copies the checkbox into emailEnabled and raises property 102 (bit 0x40000000) only when the
     * value differs. On the next pass the emails box is enabled or disabled to match, and
     * parseDataEnabled is worked out again, because email forwarding is one of the two ways that
     * enable the parse-data checkbox.
     */
    public final InverseBindingListener emailForwardingListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.emailForwardingCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null && fragmentData.emailEnabled != checked) {
                fragmentData.emailEnabled = checked;
                fragmentData.notifyPropertyChanged(102);
            }
        }
    };
    /**
     * Passes the new state to setCollectWeek; any change notification is left to that setter
     * rather than raised here, unlike the listeners that write fields directly.
     */
    public final InverseBindingListener collectWeekListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.collectWeekCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setCollectWeek(checked);
            }
        }
    };
    /**
     * Passes the new state to setCollectMonth; the refresh of the checkbox depends on that setter
     * raising the property that onChangeFragmentData maps to bit 0x1000000.
     */
    public final InverseBindingListener collectMonthListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.collectMonthCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setCollectMonth(checked);
            }
        }
    };
    /**
     * Passes the new state to setCollectAllDays, whose property maps to bit 0x100000 in
     * onChangeFragmentData.
     */
    public final InverseBindingListener collectAllDaysListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.collectAllDaysCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setCollectAllDays(checked);
            }
        }
    };
    /**
     * Copies the checkbox into ftpEnabled and raises property 130 (bit 0x100000000) only on a
     * change. The next pass enables or disables the host, user and password boxes together and
     * works out again whether the parse-data checkbox is enabled.
     */
    public final InverseBindingListener ftpUploadListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.ftpUploadCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null && fragmentData.ftpEnabled != checked) {
                fragmentData.ftpEnabled = checked;
                fragmentData.notifyPropertyChanged(130);
            }
        }
    };
    /**
     * Passes the new state to setCollectDay, whose property maps to bit 0x400000.
     */
    public final InverseBindingListener collectDayListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.collectDayCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setCollectDay(checked);
            }
        }
    };
    /**
     * Passes the new state to setCollectAllHours, whose property maps to bit 0x200000.
     */
    public final InverseBindingListener collectAllHoursListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.collectAllHoursCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setCollectAllHours(checked);
            }
        }
    };
    /**
     * Toggles mold detection in fragmentData.detectMold and, when present, in the THSConfig, then
     * raises three properties: 225 repaints the checkbox and whether the interval boxes are
     * enabled, while 358 and 81 rewrite the update and detection interval boxes. While detectMold
     * is set, executeBindings shows 1440 and 240 and disables both boxes.
     * fragmentData.updateInterval and detectionInterval are not touched, so clearing the checkbox
     * puts the user's own values back into the config.
     */
    public final InverseBindingListener moldDetectionListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.moldDetectionCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null && checked != fragmentData.detectMold) {
                fragmentData.detectMold = checked;
                THSConfig config = fragmentData.thsConfig;
                if (config != null) {
                    config.setMoldDetection(checked);
                }
                // Each notification only marks a dirty bit in this binding, so raising 225 before
                // the intervals change does not alter what the next pass shows.
                fragmentData.notifyPropertyChanged(225);
                // Mold detection uses fixed intervals, the ones the interval boxes then show (checking
                // 240 s, update 1440 s); otherwise the user's intervals are restored
                if (config != null && fragmentData.detectMold) {
                    fragmentData.thsConfig.setUpdateInterval(1440);
                    fragmentData.thsConfig.setDetectionInterval(240);
                } else if (config != null) {
                    fragmentData.thsConfig.setUpdateInterval(fragmentData.updateInterval);
                    fragmentData.thsConfig.setDetectionInterval(fragmentData.detectionInterval);
                }
                // Raised even when thsConfig is null, because the boxes' text depends on
                // detectMold alone: with detectMold set they show 1440 and 240 whether or not a
                // config exists.
                fragmentData.notifyPropertyChanged(358);
                fragmentData.notifyPropertyChanged(81);
            }
        }
    };
    /**
     * Copies the checkbox into fragmentData.parsed and raises property 265 (bit 0x1000000000) only
     * on a change, which sets the checkbox again on the next pass.
     */
    public final InverseBindingListener parseDataListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.parseDataCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null && fragmentData.parsed != checked) {
                fragmentData.parsed = checked;
                fragmentData.notifyPropertyChanged(265);
            }
        }
    };
    /**
     * Writes the high-temperature checkbox into the THSConfig. Checking it stores the slider step
     * minus 10, so step 35 becomes setEventHigh(25), matching the "25°C" label; unchecking stores
     * null. Property 352 (bit 0x1000) is raised only when hasEventHigh flips, and the next pass
     * then updates the checkbox, the label colour and whether the seek bar is enabled.
     */
    public final InverseBindingListener eventHighListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.eventHighCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null && fragmentData.thsConfig != null) {
                boolean oldEventHigh = fragmentData.hasEventHigh();
                fragmentData.thsConfig.setEventHigh(checked ? Integer.valueOf(fragmentData.temperatureHighEvent - 10) : null);
                if (oldEventHigh != fragmentData.hasEventHigh()) {
                    fragmentData.notifyPropertyChanged(352);
                }
            }
        }
    };
    /**
     * Same as eventHighListener for the low threshold: checked stores temperatureLowEvent minus
     * 10, so step 0 gives -10; unchecked stores null. Property 353 maps to bit 0x4000.
     */
    public final InverseBindingListener eventLowListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.eventLowCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null && fragmentData.thsConfig != null) {
                boolean oldEventLow = fragmentData.hasEventLow();
                fragmentData.thsConfig.setEventLow(checked ? Integer.valueOf(fragmentData.temperatureLowEvent - 10) : null);
                if (oldEventLow != fragmentData.hasEventLow()) {
                    fragmentData.notifyPropertyChanged(353);
                }
            }
        }
    };
    /**
     * Passes the state to setUploadAfterCollect. While it is true, executeBindings disables the
     * four upload-period checkboxes and shows them unchecked, whatever their own flags hold.
     */
    public final InverseBindingListener uploadAfterCollectListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.uploadAfterCollectCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setUploadAfterCollect(checked);
            }
        }
    };
    /**
     * Passes the state to setUploadAllDays; the box appears checked only while uploadAfterCollect
     * is false.
     */
    public final InverseBindingListener uploadAllDaysListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.uploadAllDaysCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setUploadAllDays(checked);
            }
        }
    };
    /**
     * Passes the state to setUploadDay; its property maps to bit 0x4000000.
     */
    public final InverseBindingListener uploadDayListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.uploadDayCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setUploadDay(checked);
            }
        }
    };
    /**
     * Passes the state to setUploadWeek; its property maps to bit 0x10000000.
     */
    public final InverseBindingListener uploadWeekListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.uploadWeekCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setUploadWeek(checked);
            }
        }
    };
    /**
     * Passes the state to setUploadMonth; its property maps to bit 0x8000000.
     */
    public final InverseBindingListener uploadMonthListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            boolean checked = binding.uploadMonthCheckBox.isChecked();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setUploadMonth(checked);
            }
        }
    };
    /**
     * Reads the delta-high slider, clamps it to steps 0 to 9 and stores it in humidityHighEvent
     * even while the threshold is switched off, so checking the box later uses the remembered
     * step. The config value is changed only while hasDeltaHigh is true. Property 79 (bit 0x20000)
     * refreshes the label: step 0 shows "1°C" and step 9 shows "10°C".
     */
    public final InverseBindingListener deltaHighProgressListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            int progress = binding.deltaHighSeekBar.getProgress();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                // Clamp to the seek bar range
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 9) {
                    progress = 9;
                }
                // Skipping equal values means the step that executeBindings writes back into the
                // seek bar leads to no further notification.
                if (progress != fragmentData.humidityHighEvent) {
                    fragmentData.humidityHighEvent = progress;
                    if (fragmentData.hasDeltaHigh()) {
                        fragmentData.thsConfig.setDeltaHigh(fragmentData.humidityHighEvent + 1);
                    }
                    fragmentData.notifyPropertyChanged(79);
                }
            }
        }
    };
    /**
     * Same as deltaHighProgressListener for humidityLowEvent: clamp to steps 0 to 9, write step
     * plus one to the config only while hasDeltaLow is true, then raise property 80 (bit 0x80000)
     * to refresh the label and seek bar.
     */
    public final InverseBindingListener deltaLowProgressListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            int progress = binding.deltaLowSeekBar.getProgress();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 9) {
                    progress = 9;
                }
                if (progress != fragmentData.humidityLowEvent) {
                    fragmentData.humidityLowEvent = progress;
                    if (fragmentData.hasDeltaLow()) {
                        fragmentData.thsConfig.setDeltaLow(fragmentData.humidityLowEvent + 1);
                    }
                    fragmentData.notifyPropertyChanged(80);
                }
            }
        }
    };
    /**
     * Reads the high-temperature slider, clamps it to steps 0 to 60 and stores it in
     * temperatureHighEvent. Only while hasEventHigh is true does the config get step minus 10, so
     * the range covers -10 to 50; for example step 60 gives 50. Property 112 (bit 0x2000)
     * refreshes the label and the slider position.
     */
    public final InverseBindingListener eventHighProgressListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            int progress = binding.eventHighSeekBar.getProgress();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 60) {
                    progress = 60;
                }
                if (progress != fragmentData.temperatureHighEvent) {
                    fragmentData.temperatureHighEvent = progress;
                    if (fragmentData.hasEventHigh()) {
                        fragmentData.thsConfig.setEventHigh(fragmentData.temperatureHighEvent - 10);
                    }
                    fragmentData.notifyPropertyChanged(112);
                }
            }
        }
    };
    /**
     * Same as eventHighProgressListener for temperatureLowEvent: steps 0 to 60 map to -10 to 50,
     * and property 114 (bit 0x8000) refreshes the label and slider.
     */
    public final InverseBindingListener eventLowProgressListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            int progress = binding.eventLowSeekBar.getProgress();
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 60) {
                    progress = 60;
                }
                if (progress != fragmentData.temperatureLowEvent) {
                    fragmentData.temperatureLowEvent = progress;
                    if (fragmentData.hasEventLow()) {
                        fragmentData.thsConfig.setEventLow(fragmentData.temperatureLowEvent - 10);
                    }
                    fragmentData.notifyPropertyChanged(114);
                }
            }
        }
    };
    /**
     * Parses the detection interval box as an int; text that is not a whole number, such as "",
     * "1.5" or a value beyond int range, leaves fragmentData unchanged. A new value goes to
     * detectionInterval and, when present, to the THSConfig, and property 81 (bit 0x800) rewrites
     * the box, which shows 240 instead while detectMold is set.
     */
    public final InverseBindingListener detectionIntervalListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            TextBox box = binding.detectionIntervalBox;
            // A null box raises ArgumentNullException naming the view rather than failing later at
            // getText.
            if (box == null) {
                throw new ArgumentNullException("view");
            }
            String text = box.getText();
            int value;
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return; // keep the last valid value
            }
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            // Writing the box back from executeBindings produces the same number, so this equality
            // check ends the round trip without raising 81 again.
            if (fragmentData != null && value != fragmentData.detectionInterval) {
                fragmentData.detectionInterval = value;
                THSConfig config = fragmentData.thsConfig;
                if (config != null) {
                    config.setDetectionInterval(value);
                }
                fragmentData.notifyPropertyChanged(81);
            }
        }
    };
    /**
     * Reads the emails box through TextBox.readText and hands the text to setEmails; property 103,
     * mapped to bit 0x80000000, is what refreshes this box.
     */
    public final InverseBindingListener emailsListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            String text = TextBox.readText(binding.emailsBox);
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setEmails(text);
            }
        }
    };
    /**
     * Sends the host box text to setFtpAddress; its property 131 maps to bit 0x200000000.
     */
    public final InverseBindingListener ftpHostListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            String text = TextBox.readText(binding.ftpHostBox);
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setFtpAddress(text);
            }
        }
    };
    /**
     * Sends the password box text to setFtpPassword; its property 132 maps to bit 0x800000000.
     */
    public final InverseBindingListener ftpPasswordListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            String text = TextBox.readText(binding.ftpPasswordBox);
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setFtpPassword(text);
            }
        }
    };
    /**
     * Sends the user box text to setFtpUsername; its property 133 maps to bit 0x400000000.
     */
    public final InverseBindingListener ftpUserListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            String text = TextBox.readText(binding.ftpUserBox);
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                fragmentData.setFtpUsername(text);
            }
        }
    };
    /**
     * Parses the offset box as a float into box.parsedFloat. On bad text the earlier parsedFloat
     * remains and is compared again, so unlike the interval listeners this one falls through
     * instead of returning. A different value goes to fragmentData.ratio and raises property 153
     * (bit 0x2000000000), after which setFloatText writes the ratio back into the box. Nothing
     * here touches the THSConfig.
     */
    public final InverseBindingListener offsetListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            TextBox box = binding.offsetBox;
            if (box == null) {
                throw new ArgumentNullException("view");
            }
            String text = box.getText();
            try {
                box.parsedFloat = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                // keep the last valid value
            }
            // The comparison is on the parsed float, so typing "1.50" after "1.5" gives the same
            // value and raises nothing.
            float value = box.parsedFloat;
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null && value != fragmentData.ratio) {
                fragmentData.ratio = value;
                fragmentData.notifyPropertyChanged(153);
            }
        }
    };
    /**
     * Parses the update interval box as an int and ignores text that does not parse. A new value
     * goes to updateInterval and, when present, to the THSConfig. Property 358 (bit 0x200)
     * rewrites the box, which shows 1440 instead while detectMold is set, and the box is then
     * disabled.
     */
    public final InverseBindingListener updateIntervalListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditDeviceScreenBindingImpl binding = EditDeviceScreenBindingImpl.this;
            TextBox box = binding.updateIntervalBox;
            if (box == null) {
                throw new ArgumentNullException("view");
            }
            String text = box.getText();
            int value;
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return; // keep the last valid value
            }
            EditDeviceFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null && value != fragmentData.updateInterval) {
                fragmentData.updateInterval = value;
                THSConfig config = fragmentData.thsConfig;
                if (config != null) {
                    config.setUpdateInterval(value);
                }
                fragmentData.notifyPropertyChanged(358);
            }
        }
    };

    /**
     * Pending-change bits, always read and written under synchronized(this). Bits 0 to 39 come
     * from the change handlers and invalidateAll. executeBindings also sets higher bits, but only
     * in its local copy, to carry decisions such as whether a device exists. The initial -1 lasts
     * only until the constructor's invalidateAll replaces it.
     */
    public long mDirtyFlags = -1L;
    public long mDirtyFlagsExtra = -1L;

    /**
     * Has two pages; fragmentData.selectedIndex chooses the visible one, and the next button moves
     * to index 1.
     */
    @NonNull
    public final StaticViewPager viewPager;
    @NonNull
    public final AutoSizeTextView eventHighTextView;
    @NonNull
    public final AutoSizeTextView eventLowTextView;
    @NonNull
    public final AutoSizeTextView deltaHighTextView;
    @NonNull
    public final AutoSizeTextView deltaLowTextView;
    /**
     * Visible only when the view model's device is an OmsGateway.
     */
    @NonNull
    public final LinearLayout gatewayLayout;
    @NonNull
    public final AppCompatImageView deviceImage;
    /**
     * Visible only when the view model's device is an OmsHeatCostAllocator.
     */
    @NonNull
    public final LinearLayout heatCostLayout;
    @NonNull
    public final AutoSizeImageButton cancelButton;
    /**
     * Visible when fragmentData.deviceType is OmsGateway; this is a different source from the
     * device that drives gatewayLayout.
     */
    @NonNull
    public final RelativeLayout gatewayListLayout;
    /**
     * Visible only when the view model's device is a TemperatureHumiditySensor.
     */
    @NonNull
    public final LinearLayout thsLayout;
    /**
     * Click callbacks, each built with the source id that onClicked switches on: mCallback62 is id
     * 4 on cancelPage2Button, mCallback61 is id 2 on cancelButton, mCallback59 is id 3 on
     * saveButton and mCallback60 is id 1 on nextButton.
     */
    @Nullable
    public final OnClickListener mCallback62;
    @Nullable
    public final OnClickListener mCallback61;
    @Nullable
    public final OnClickListener mCallback59;
    @Nullable
    public final OnClickListener mCallback60;

    /**
     * mapBindings walks the view tree into a 65-slot array: slots 0 to 48 for the views the
     * bindings use and 49 to 64 for the id-only views in sViewsWithIds.
     */
    public EditDeviceScreenBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 65, null, sViewsWithIds));
    }

    /**
     * Passes the views to the base class, then keeps its own typed references taken from the same
     * slots. It clears each bound view's tag, registers the root, builds the four click callbacks
     * and ends with invalidateAll, so the first executeBindings runs every mask and attaches all
     * listeners. The callbacks must exist before that pass, because it installs them on the
     * buttons.
     */
    private EditDeviceScreenBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view
            , (AutoSizeImageButton) bindings[48]
            , (AutoSizeImageButton) bindings[43]
            , (AutoSizeImageButton) bindings[39]
            , (AutoSizeCheckBox) bindings[15]
            , (AutoSizeCheckBox) bindings[18]
            , (AutoSizeCheckBox) bindings[32]
            , (AutoSizeCheckBox) bindings[25]
            , (AutoSizeCheckBox) bindings[26]
            , (AutoSizeCheckBox) bindings[22]
            , (AutoSizeCheckBox) bindings[34]
            , (AutoSizeCheckBox) bindings[24]
            , (AutoSizeCheckBox) bindings[23]
            , (AutoSizeCheckBox) bindings[8]
            , (AutoSizeCheckBox) bindings[38]
            , (AutoSizeCheckBox) bindings[9]
            , (AutoSizeCheckBox) bindings[12]
            , (AutoSizeCheckBox) bindings[27]
            , (AutoSizeCheckBox) bindings[31]
            , (AutoSizeCheckBox) bindings[28]
            , (AutoSizeCheckBox) bindings[30]
            , (AutoSizeCheckBox) bindings[29]
            , (RecyclerView) bindings[47]
            , (RecyclerView) bindings[46]
            , (RelativeLayout) bindings[45]
            , (AppCompatSeekBar) bindings[16]
            , (AppCompatSeekBar) bindings[19]
            , (AppCompatSeekBar) bindings[10]
            , (AppCompatSeekBar) bindings[13]
            , (RelativeLayout) bindings[2]
            , (TextBox) bindings[7]
            , (TextBox) bindings[33]
            , (TextBox) bindings[35]
            , (TextBox) bindings[37]
            , (TextBox) bindings[36]
            , (TextBox) bindings[41]
            , (TextBox) bindings[6]
            , (AutoSizeTextView) bindings[54]
            , (AutoSizeTextView) bindings[55]
            , (AutoSizeTextView) bindings[57]
            , (AutoSizeTextView) bindings[3]
            , (AutoSizeTextView) bindings[58]
            , (AutoSizeTextView) bindings[56]
            , (AutoSizeTextView) bindings[51]
            , (AutoSizeTextView) bindings[60]
            );
        this.nextButton = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[39];
        this.cancelPage2Button = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[43];
        this.saveButton = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[48];
        this.moldDetectionCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[8];
        this.eventHighCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[9];
        this.eventHighSeekBar = (androidx.appcompat.widget.AppCompatSeekBar) bindings[10];
        this.eventLowCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[12];
        this.eventLowSeekBar = (androidx.appcompat.widget.AppCompatSeekBar) bindings[13];
        this.deltaHighCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[15];
        this.deltaHighSeekBar = (androidx.appcompat.widget.AppCompatSeekBar) bindings[16];
        this.deltaLowCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[18];
        this.deltaLowSeekBar = (androidx.appcompat.widget.AppCompatSeekBar) bindings[19];
        this.collectAllHoursCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[22];
        this.collectAllDaysCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[23];
        this.collectDayCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[24];
        this.collectWeekCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[25];
        this.collectMonthCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[26];
        this.uploadAfterCollectCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[27];
        this.uploadAllDaysCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[28];
        this.uploadDayCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[29];
        this.uploadWeekCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[30];
        this.uploadMonthCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[31];
        this.ftpUploadCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[32];
        this.emailForwardingCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[34];
        this.parseDataCheckBox = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[38];
        this.offsetBox = (de.quadato.views.textbox.TextBox) bindings[6];
        this.detectionIntervalBox = (de.quadato.views.textbox.TextBox) bindings[7];
        this.ftpHostBox = (de.quadato.views.textbox.TextBox) bindings[33];
        this.ftpUserBox = (de.quadato.views.textbox.TextBox) bindings[35];
        this.ftpPasswordBox = (de.quadato.views.textbox.TextBox) bindings[36];
        this.emailsBox = (de.quadato.views.textbox.TextBox) bindings[37];
        this.updateIntervalBox = (de.quadato.views.textbox.TextBox) bindings[41];
        this.addedList = (androidx.recyclerview.widget.RecyclerView) bindings[46];
        this.foundList = (androidx.recyclerview.widget.RecyclerView) bindings[47];
        this.headerLayout = (android.widget.RelativeLayout) bindings[2];
        this.page2Header = (android.widget.RelativeLayout) bindings[45];
        this.deviceIdText = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[3];
        // Tags are cleared once mapping is done; from here on these views are reached only through
        // the fields.
        this.cancelPage2Button.setTag(null);
        this.saveButton.setTag(null);
        this.nextButton.setTag(null);
        this.deltaHighCheckBox.setTag(null);
        this.deltaLowCheckBox.setTag(null);
        this.emailForwardingCheckBox.setTag(null);
        this.collectWeekCheckBox.setTag(null);
        this.collectMonthCheckBox.setTag(null);
        this.collectAllDaysCheckBox.setTag(null);
        this.ftpUploadCheckBox.setTag(null);
        this.collectDayCheckBox.setTag(null);
        this.collectAllHoursCheckBox.setTag(null);
        this.moldDetectionCheckBox.setTag(null);
        this.parseDataCheckBox.setTag(null);
        this.eventHighCheckBox.setTag(null);
        this.eventLowCheckBox.setTag(null);
        this.uploadAfterCollectCheckBox.setTag(null);
        this.uploadAllDaysCheckBox.setTag(null);
        this.uploadDayCheckBox.setTag(null);
        this.uploadWeekCheckBox.setTag(null);
        this.uploadMonthCheckBox.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.viewPager = (StaticViewPager) bindings[1];
        this.viewPager.setTag(null);
        this.eventHighTextView = (AutoSizeTextView) bindings[11];
        this.eventHighTextView.setTag(null);
        this.eventLowTextView = (AutoSizeTextView) bindings[14];
        this.eventLowTextView.setTag(null);
        this.deltaHighTextView = (AutoSizeTextView) bindings[17];
        this.deltaHighTextView.setTag(null);
        this.deltaLowTextView = (AutoSizeTextView) bindings[20];
        this.deltaLowTextView.setTag(null);
        this.gatewayLayout = (LinearLayout) bindings[21];
        this.gatewayLayout.setTag(null);
        this.deviceImage = (AppCompatImageView) bindings[4];
        this.deviceImage.setTag(null);
        this.heatCostLayout = (LinearLayout) bindings[40];
        this.heatCostLayout.setTag(null);
        this.cancelButton = (AutoSizeImageButton) bindings[42];
        this.cancelButton.setTag(null);
        this.gatewayListLayout = (RelativeLayout) bindings[44];
        this.gatewayListLayout.setTag(null);
        this.thsLayout = (LinearLayout) bindings[5];
        this.thsLayout.setTag(null);
        this.addedList.setTag(null);
        this.foundList.setTag(null);
        this.page2Header.setTag(null);
        this.deltaHighSeekBar.setTag(null);
        this.deltaLowSeekBar.setTag(null);
        this.eventHighSeekBar.setTag(null);
        this.eventLowSeekBar.setTag(null);
        this.headerLayout.setTag(null);
        this.detectionIntervalBox.setTag(null);
        this.emailsBox.setTag(null);
        this.ftpHostBox.setTag(null);
        this.ftpPasswordBox.setTag(null);
        this.ftpUserBox.setTag(null);
        this.offsetBox.setTag(null);
        this.updateIntervalBox.setTag(null);
        this.deviceIdText.setTag(null);
        setRootTag(view);
        mCallback62 = new OnClickListener(this, 4);
        mCallback61 = new OnClickListener(this, 2);
        mCallback59 = new OnClickListener(this, 3);
        mCallback60 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Handles slot 1, the scanEntries list registered in executeBindings. Field id 0 marks bit
     * 0x2, which causes the addedList adapter to be set again; any other id is reported as
     * unhandled by returning false.
     */
    public final boolean onChangeAddedEntries(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Maps view-model changes to bits: 0 (the whole object) to 0x4; 178 and 176 to 0x10 and 0x20,
     * which feed the header-height masks; 82 to 0x40, which feeds the device masks behind the
     * layouts' visibility and the device image.
     */
    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        if (fieldId == 178) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == 176) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        if (fieldId == 82) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Switches on the callback's source id. Id 1 moves the pager to its second page by setting
     * selectedIndex and raising 264 (bit 0x80), ids 2 and 4 both call cancel, and id 3 calls save.
     * Each branch does nothing while fragmentData is null, and any other id is ignored.
     */
    @Override
    public final void onClicked(int sourceId, View view) {
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId == 4) {
                        EditDeviceFragmentData fragmentData = this.fragmentData;
                        if (fragmentData != null) {
                            fragmentData.cancel();
                        }
                    }
                } else {
                    EditDeviceFragmentData fragmentData = this.fragmentData;
                    if (fragmentData != null) {
                        fragmentData.save();
                    }
                }
            } else {
                EditDeviceFragmentData fragmentData = this.fragmentData;
                if (fragmentData != null) {
                    fragmentData.cancel();
                }
            }
        } else {
            EditDeviceFragmentData fragmentData = this.fragmentData;
            // Repeated taps while page 1 is already selected raise no notification.
            if (fragmentData != null && 1 != fragmentData.selectedIndex) {
                fragmentData.selectedIndex = 1;
                fragmentData.notifyPropertyChanged(264);
            }
        }
    }

    /**
     * Works out the view values from fragmentData and viewModel, then writes only the views whose
     * mask shares a bit with the dirty bits. The first phase reads the model and the second pushes
     * the values to views. A value whose mask bits are clear falls back to false, 0 or null, but
     * the matching write step is skipped, so those defaults never reach a view. To bind a new
     * view, a maintainer needs a value computed under a mask and a write step under the same mask,
     * and that mask must include 0x8000000000.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock; a change that arrives while this pass runs
        // sets fresh bits and is handled by the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            mDirtyFlagsExtra = 0L;
        }
        ViewModel viewModel = this.viewModel;
        EditDeviceFragmentData fragmentData = this.fragmentData;
        Device device;
        boolean hasDevice;
        boolean notTablet;
        // 0x8000000074 covers the view-model bits 0x4, 0x10, 0x20 and 0x40 plus the full-refresh
        // bit; if none is set, device and header state keep their defaults.
        if ((0x8000000074L & dirtyFlags) != 0L) {
            long deviceFlags = dirtyFlags & 0x8000000044L;
            // 0x4 or 0x40 means the device may have changed, so it is read again from the view
            // model; a missing view model counts as no device.
            if (deviceFlags != 0L) {
                if (viewModel != null) {
                    device = viewModel.getDevice();
                } else {
                    device = null;
                }
                hasDevice = device != null;
                if (deviceFlags != 0L) {
                    // Records whether a device exists in higher bits of the local copy only: with
                    // a device, 0x20000000000, 0x200000000000, 0x20000000000000 and
                    // 0x8000000000000000 are set, and these are the bits that let the device-type
                    // block below run.
                    if (hasDevice) {
                        dirtyFlags = dirtyFlags | 0x20000000000L | 0x200000000000L | 0x20000000000000L | 0x8000000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000000000L | 0x100000000000L | 0x10000000000000L | 0x4000000000000000L;
                    }
                }
            } else {
                device = null;
                hasDevice = false;
            }
            long headerFlags = dirtyFlags & 0x8000000034L;
            if (headerFlags != 0L) {
                // A missing view model counts as not a tablet.
                notTablet = !(viewModel != null ? viewModel.isTablet() : false);
                if (headerFlags != 0L) {
                    // Sets 0x2000000000000 for a non-tablet, which is the only case in which
                    // isPortrait is read below.
                    dirtyFlags |= notTablet ? 562949953421312L : 281474976710656L;
                }
            } else {
                notTablet = false;
            }
        } else {
            device = null;
            hasDevice = false;
            notTablet = false;
        }
        int detectionInterval;
        String eventHighText;
        boolean uploadWeekChecked;
        boolean uploadDayChecked;
        String emails;
        String deviceId;
        boolean collectWeek;
        int deltaLowProgress;
        boolean uploadAllDaysChecked;
        String deltaLowText;
        int deltaHighProgress;
        String deltaHighText;
        boolean isOmsGateway;
        float offset;
        boolean parseData;
        String ftpPassword;
        DiffObservableList<RadioScanEntry> foundEntries;
        int deltaLowColor;
        boolean hasDeltaLow;
        String eventLowText;
        int eventLowProgress;
        DiffObservableList<RadioScanEntry> addedEntries;
        boolean ftpUpload;
        boolean uploadAfterCollect;
        boolean hasDeltaHigh;
        boolean uploadMonthChecked;
        String ftpHost;
        int eventHighProgress;
        String ftpUser;
        boolean collectDay;
        int updateInterval;
        int eventLowColor;
        boolean collectAllHours;
        boolean moldDetection;
        int deltaHighColor;
        int eventHighColor;
        boolean collectMonth;
        boolean collectAllDays;
        boolean intervalsEnabled;
        boolean hasEventHigh;
        boolean hasEventLow;
        boolean uploadOptionsEnabled;
        boolean emailForwarding;
        int selectedIndex;
        ItemBinding<RadioScanEntry> itemBinding;
        // 0xffffffff8b covers bits 0, 1, 3, 7 and 8 to 39, every bit raised for the two lists or
        // the fragment data; each value below is read only when its own bits are dirty.
        if ((0xffffffff8bL & dirtyFlags) != 0L) {
            // The upload-period boxes show as checked only while uploadAfterCollect is off; for
            // example, uploadWeek true with uploadAfterCollect true shows unchecked, while
            // fragmentData.uploadWeek keeps its true value.
            uploadWeekChecked = (dirtyFlags & 0x8010000008L) != 0L && fragmentData != null && !fragmentData.uploadAfterCollect && fragmentData.uploadWeek;
            uploadDayChecked = (dirtyFlags & 0x8004000008L) != 0L && fragmentData != null && !fragmentData.uploadAfterCollect && fragmentData.uploadDay;
            collectAllDays = (dirtyFlags & 0x8000100008L) != 0L && fragmentData != null ? fragmentData.collectAllDays : false;
            long eventHighFlags = dirtyFlags & 0x8000001008L;
            // An enabled high threshold draws its label in text_color and a disabled one in
            // disabled; the same flag sets the checkbox and whether the seek bar is enabled.
            if (eventHighFlags != 0L) {
                if (fragmentData != null) {
                    hasEventHigh = fragmentData.hasEventHigh();
                } else {
                    hasEventHigh = false;
                }
                if (eventHighFlags != 0L) {
                    dirtyFlags |= hasEventHigh ? 2251799813685248L : 1125899906842624L;
                }
                AutoSizeTextView eventHighView = this.eventHighTextView;
                eventHighColor = hasEventHigh ? ViewDataBinding.getColorFromResource(eventHighView, R.color.text_color)
                        : ViewDataBinding.getColorFromResource(eventHighView, R.color.disabled);
            } else {
                eventHighColor = 0;
                hasEventHigh = false;
            }
            emails = (dirtyFlags & 0x8080000008L) != 0L && fragmentData != null ? fragmentData.emails : null;
            // Takes the device id from thsConfig first, then swanState, then extraData, and uses
            // an empty string when none of the three is present.
            if ((dirtyFlags & 0x8000000108L) != 0L && fragmentData != null) {
                THSConfig config = fragmentData.thsConfig;
                if (config == null) {
                    SwanState state = fragmentData.swanState;
                    if (state == null) {
                        ExtraData extraData = fragmentData.extraData;
                        deviceId = extraData == null ? "" : extraData.getDeviceId();
                    } else {
                        deviceId = state.getDeviceId();
                    }
                } else {
                    deviceId = config.getDeviceId();
                }
            } else {
                deviceId = null;
            }
            // While detectMold is set the box shows the fixed 240 instead of the stored user
            // interval; the stored value itself stays unchanged.
            if ((dirtyFlags & 0x8000000808L) != 0L && fragmentData != null) {
                if (fragmentData.detectMold) {
                    detectionInterval = 240;
                } else {
                    detectionInterval = fragmentData.detectionInterval;
                }
            } else {
                detectionInterval = 0;
            }
            long eventLowFlags = dirtyFlags & 0x8000004008L;
            if (eventLowFlags != 0L) {
                if (fragmentData != null) {
                    hasEventLow = fragmentData.hasEventLow();
                } else {
                    hasEventLow = false;
                }
                if (eventLowFlags != 0L) {
                    dirtyFlags |= hasEventLow ? 144115188075855872L : 72057594037927936L;
                }
                AutoSizeTextView eventLowView = this.eventLowTextView;
                int colorId;
                if (hasEventLow) {
                    colorId = R.color.text_color;
                } else {
                    colorId = R.color.disabled;
                }
                eventLowColor = ViewDataBinding.getColorFromResource(eventLowView, colorId);
            } else {
                eventLowColor = 0;
                hasEventLow = false;
            }
            if ((dirtyFlags & 0x8000800008L) != 0L && fragmentData != null) {
                collectWeek = fragmentData.collectWeek;
            } else {
                collectWeek = false;
            }
            if ((dirtyFlags & 0x8000400008L) != 0L && fragmentData != null) {
                collectDay = fragmentData.collectDay;
            } else {
                collectDay = false;
            }
            // Likewise 1440 replaces the stored update interval while detectMold is set.
            if ((dirtyFlags & 0x8000000208L) != 0L && fragmentData != null) {
                if (fragmentData.detectMold) {
                    updateInterval = 1440;
                } else {
                    updateInterval = fragmentData.updateInterval;
                }
            } else {
                updateInterval = 0;
            }
            // The label shows the stored step plus one, so humidityLowEvent 2 becomes "3°C", while
            // the seek bar receives the raw step 2.
            if ((dirtyFlags & 0x8000080008L) != 0L) {
                if (fragmentData != null) {
                    deltaLowProgress = fragmentData.humidityLowEvent;
                } else {
                    deltaLowProgress = 0;
                }
                deltaLowText = CoreUtils.concatTwo(String.valueOf(deltaLowProgress + 1), "\u00b0C");
            } else {
                deltaLowProgress = 0;
                deltaLowText = null;
            }
            if ((dirtyFlags & 0x8000200008L) != 0L && fragmentData != null) {
                collectAllHours = fragmentData.collectAllHours;
            } else {
                collectAllHours = false;
            }
            if ((dirtyFlags & 0x8020000008L) != 0L && fragmentData != null && (!fragmentData.uploadAfterCollect && fragmentData.uploadAllDays)) {
                uploadAllDaysChecked = true;
            } else {
                uploadAllDaysChecked = false;
            }
            // Same scheme for the high humidity delta: step 9 shows "10°C".
            if ((dirtyFlags & 0x8000020008L) != 0L) {
                if (fragmentData != null) {
                    deltaHighProgress = fragmentData.humidityHighEvent;
                } else {
                    deltaHighProgress = 0;
                }
                deltaHighText = CoreUtils.concatTwo(String.valueOf(deltaHighProgress + 1), "\u00b0C");
            } else {
                deltaHighProgress = 0;
                deltaHighText = null;
            }
            // The gateway list depends on fragmentData.deviceType, whose property 93 maps to bit
            // 0x4000000000, not on the view model's device.
            if ((dirtyFlags & 0xc000000008L) != 0L) {
                DeviceType dataDeviceType;
                if (fragmentData != null) {
                    dataDeviceType = fragmentData.deviceType;
                } else {
                    dataDeviceType = null;
                }
                if (dataDeviceType == DeviceType.OmsGateway) {
                    isOmsGateway = true;
                } else {
                    isOmsGateway = false;
                }
            } else {
                isOmsGateway = false;
            }
            // Bit 0x2000000000 comes from property 153, which offsetListener raises after changing
            // ratio.
            if ((dirtyFlags & 0xa000000008L) != 0L && fragmentData != null) {
                offset = fragmentData.ratio;
            } else {
                offset = 0.0F;
            }
            // Registers slot 0 again on every pass that touches this list, so a replaced
            // discoveredEntries list moves the observer to the new list; with no fragmentData,
            // null is registered.
            if ((dirtyFlags & 0x8000000009L) != 0L) {
                if (fragmentData != null) {
                    foundEntries = fragmentData.discoveredEntries;
                } else {
                    foundEntries = null;
                }
                updateRegistration(0, foundEntries);
            } else {
                foundEntries = null;
            }
            if ((dirtyFlags & 0x8800000008L) != 0L && fragmentData != null) {
                ftpPassword = fragmentData.ftpPassword;
            } else {
                ftpPassword = null;
            }
            if ((dirtyFlags & 0x9000000008L) != 0L && fragmentData != null) {
                parseData = fragmentData.parsed;
            } else {
                parseData = false;
            }
            // The label shows the step minus 10: temperatureLowEvent 0 gives "-10°C" and 60 gives
            // "50°C".
            if ((dirtyFlags & 0x8000008008L) != 0L) {
                if (fragmentData != null) {
                    eventLowProgress = fragmentData.temperatureLowEvent;
                } else {
                    eventLowProgress = 0;
                }
                eventLowText = CoreUtils.concatTwo(String.valueOf(eventLowProgress - 10), "\u00b0C");
            } else {
                eventLowText = null;
                eventLowProgress = 0;
            }
            long deltaLowFlags = dirtyFlags & 0x8000040008L;
            if (deltaLowFlags != 0L) {
                if (fragmentData != null) {
                    hasDeltaLow = fragmentData.hasDeltaLow();
                } else {
                    hasDeltaLow = false;
                }
                if (deltaLowFlags != 0L) {
                    dirtyFlags |= hasDeltaLow ? 576460752303423488L : 288230376151711744L;
                }
                AutoSizeTextView deltaLowView;
                int colorId;
                if (hasDeltaLow) {
                    deltaLowView = this.deltaLowTextView;
                    colorId = R.color.text_color;
                } else {
                    deltaLowView = this.deltaLowTextView;
                    colorId = R.color.disabled;
                }
                deltaLowColor = ViewDataBinding.getColorFromResource(deltaLowView, colorId);
            } else {
                deltaLowColor = 0;
                hasDeltaLow = false;
            }
            // Same registration scheme for scanEntries at slot 1, which onChangeAddedEntries then
            // handles.
            if ((dirtyFlags & 0x800000000aL) != 0L) {
                if (fragmentData != null) {
                    addedEntries = fragmentData.scanEntries;
                } else {
                    addedEntries = null;
                }
                updateRegistration(1, addedEntries);
            } else {
                addedEntries = null;
            }
            if ((dirtyFlags & 0x8200000008L) != 0L && fragmentData != null) {
                ftpHost = fragmentData.ftpAddress;
            } else {
                ftpHost = null;
            }
            // 0x8140000008 covers both ftpEnabled (0x100000000) and emailEnabled (0x40000000),
            // since either one decides whether the parse-data checkbox is enabled.
            long ftpUploadFlags = dirtyFlags & 0x8140000008L;
            if (ftpUploadFlags != 0L) {
                if (fragmentData != null) {
                    ftpUpload = fragmentData.ftpEnabled;
                } else {
                    ftpUpload = false;
                }
                if (ftpUploadFlags != 0L) {
                    // FTP off sets 0x1000000000000000, which makes the step after the device-type
                    // block read emailEnabled again.
                    if (ftpUpload) {
                        dirtyFlags |= 0x2000000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000000L;
                    }
                }
            } else {
                ftpUpload = false;
            }
            if ((dirtyFlags & 0x8001000008L) != 0L && fragmentData != null) {
                collectMonth = fragmentData.collectMonth;
            } else {
                collectMonth = false;
            }
            // 0x800000000b covers both list bits as well as the fragment data, since both adapters
            // take this itemBinding.
            if ((dirtyFlags & 0x800000000bL) != 0L && fragmentData != null) {
                itemBinding = fragmentData.itemBinding;
            } else {
                itemBinding = null;
            }
            // The interval boxes are enabled exactly when mold detection is off.
            if ((dirtyFlags & 0x8000000408L) != 0L) {
                if (fragmentData != null) {
                    moldDetection = fragmentData.detectMold;
                } else {
                    moldDetection = false;
                }
                intervalsEnabled = !moldDetection;
            } else {
                moldDetection = false;
                intervalsEnabled = false;
            }
            // The four upload-period boxes are enabled exactly when uploadAfterCollect is off.
            if ((dirtyFlags & 0x8002000008L) != 0L) {
                if (fragmentData != null) {
                    uploadAfterCollect = fragmentData.uploadAfterCollect;
                } else {
                    uploadAfterCollect = false;
                }
                uploadOptionsEnabled = !uploadAfterCollect;
            } else {
                uploadAfterCollect = false;
                uploadOptionsEnabled = false;
            }
            if ((dirtyFlags & 0x8008000008L) != 0L && fragmentData != null && (!fragmentData.uploadAfterCollect && fragmentData.uploadMonth)) {
                uploadMonthChecked = true;
            } else {
                uploadMonthChecked = false;
            }
            long deltaHighFlags = dirtyFlags & 0x8000010008L;
            if (deltaHighFlags != 0L) {
                if (fragmentData != null) {
                    hasDeltaHigh = fragmentData.hasDeltaHigh();
                } else {
                    hasDeltaHigh = false;
                }
                if (deltaHighFlags != 0L) {
                    dirtyFlags |= hasDeltaHigh ? 36028797018963968L : 18014398509481984L;
                }
                deltaHighColor = ViewDataBinding.getColorFromResource(deltaHighTextView,
                        hasDeltaHigh ? R.color.text_color : R.color.disabled);
            } else {
                deltaHighColor = 0;
                hasDeltaHigh = false;
            }
            if ((dirtyFlags & 0x8000002008L) != 0L) {
                if (fragmentData != null) {
                    eventHighProgress = fragmentData.temperatureHighEvent;
                } else {
                    eventHighProgress = 0;
                }
                eventHighText = CoreUtils.concatTwo(String.valueOf(eventHighProgress - 10), "\u00b0C");
            } else {
                eventHighProgress = 0;
                eventHighText = null;
            }
            if ((dirtyFlags & 0x8400000008L) != 0L && fragmentData != null) {
                ftpUser = fragmentData.ftpUsername;
            } else {
                ftpUser = null;
            }
            if ((dirtyFlags & 0x8040000008L) != 0L && fragmentData != null) {
                emailForwarding = fragmentData.emailEnabled;
            } else {
                emailForwarding = false;
            }
            // Bit 0x80 comes from property 264, which onClicked raises after changing
            // selectedIndex.
            if ((dirtyFlags & 0x8000000088L) != 0L && fragmentData != null) {
                selectedIndex = fragmentData.selectedIndex;
            } else {
                selectedIndex = 0;
            }
        } else {
            collectWeek = false;
            updateInterval = 0;
            eventHighColor = 0;
            parseData = false;
            moldDetection = false;
            collectAllHours = false;
            itemBinding = null;
            addedEntries = null;
            eventLowText = null;
            foundEntries = null;
            ftpUser = null;
            eventHighText = null;
            deltaHighText = null;
            deltaLowText = null;
            ftpHost = null;
            ftpPassword = null;
            emails = null;
            deviceId = null;
            collectAllDays = false;
            ftpUpload = false;
            hasDeltaHigh = false;
            collectMonth = false;
            deltaLowColor = 0;
            deltaHighColor = 0;
            hasDeltaLow = false;
            emailForwarding = false;
            selectedIndex = 0;
            detectionInterval = 0;
            uploadAfterCollect = false;
            eventLowColor = 0;
            collectDay = false;
            uploadAllDaysChecked = false;
            uploadMonthChecked = false;
            eventHighProgress = 0;
            deltaHighProgress = 0;
            deltaLowProgress = 0;
            isOmsGateway = false;
            eventLowProgress = 0;
            offset = 0.0F;
            uploadWeekChecked = false;
            uploadDayChecked = false;
            hasEventHigh = false;
            hasEventLow = false;
            intervalsEnabled = false;
            uploadOptionsEnabled = false;
        }
        boolean isGatewayDevice;
        DeviceType deviceType;
        boolean isThsDevice;
        boolean isHeatCostAllocatorDevice;
        // Runs only when the view model has a device, because only then were the device bits set
        // earlier in this method; each flag then compares the device's type with one DeviceType,
        // and at most one of them can be true.
        if ((dirtyFlags & 0x8020220000000000L) != 0L) {
            if (device != null) {
                deviceType = device.getDeviceType();
            } else {
                deviceType = null;
            }
            if ((dirtyFlags & 0x200000000000L) != 0L && deviceType == DeviceType.TemperatureHumiditySensor) {
                isThsDevice = true;
            } else {
                isThsDevice = false;
            }
            if ((dirtyFlags & 0x20000000000L) != 0L && deviceType == DeviceType.OmsGateway) {
                isGatewayDevice = true;
            } else {
                isGatewayDevice = false;
            }
            if ((dirtyFlags & 0x8000000000000000L) != 0L && deviceType == DeviceType.OmsHeatCostAllocator) {
                isHeatCostAllocatorDevice = true;
            } else {
                isHeatCostAllocatorDevice = false;
            }
        } else {
            deviceType = null;
            isGatewayDevice = false;
            isHeatCostAllocatorDevice = false;
            isThsDevice = false;
        }
        boolean headerSmall;
        // Reached only for non-tablets: a phone held in landscape, where isPortrait is false, gets
        // the small header.
        if ((dirtyFlags & 0x2000000000000L) != 0L) {
            boolean portrait = viewModel != null ? viewModel.isPortrait() : false;
            headerSmall = !portrait;
        } else {
            headerSmall = false;
        }
        // With FTP off, parseDataEnabled depends on emailEnabled even when only the FTP bit was
        // dirty and emailForwarding still holds its default false. Reading it again here means,
        // for example, that ftpEnabled false with emailEnabled true leaves the parse-data checkbox
        // enabled.
        if ((dirtyFlags & 0x1000000000000000L) != 0L && fragmentData != null) {
            emailForwarding = fragmentData.emailEnabled;
        }
        // Without a device all three device layouts are hidden and deviceType stays null, which
        // makes the image update below skip.
        if ((dirtyFlags & 0x8000000044L) != 0L) {
            if (!hasDevice) {
                isGatewayDevice = false;
            }
            if (!hasDevice) {
                isThsDevice = false;
            }
            if (!hasDevice) {
                deviceType = null;
            }
            if (!hasDevice) {
                isHeatCostAllocatorDevice = false;
            }
            if (deviceType == null) {
                deviceType = null;
            }
        } else {
            deviceType = null;
            isGatewayDevice = false;
            isHeatCostAllocatorDevice = false;
            isThsDevice = false;
        }
        long headerFlags = dirtyFlags & 0x8000000034L;
        float headerHeight;
        float page2HeaderHeight;
        // Tablets always use the default height; only a non-tablet in landscape uses
        // header_height_small. Both headers get the same dimension, each read through its own
        // view's resources.
        if (headerFlags != 0L) {
            if (!notTablet) {
                headerSmall = false;
            }
            if (headerFlags != 0L) {
                long flags;
                long extraFlag;
                if (headerSmall) {
                    flags = dirtyFlags | 0x80000000000L;
                    extraFlag = 140737488355328L;
                } else {
                    flags = dirtyFlags | 0x40000000000L;
                    extraFlag = 70368744177664L;
                }
                dirtyFlags = flags | extraFlag;
            }
            Resources resources = headerLayout.getResources();
            int dimenId;
            if (headerSmall) {
                dimenId = R.dimen.header_height_small;
            } else {
                dimenId = R.dimen.header_height_default;
            }
            headerHeight = resources.getDimension(dimenId);
            page2HeaderHeight = page2Header.getResources()
                    .getDimension(headerSmall ? R.dimen.header_height_small
                    : R.dimen.header_height_default);
        } else {
            page2HeaderHeight = 0.0F;
            headerHeight = 0.0F;
        }
        long parseDataFlags = dirtyFlags & 0x8140000008L;
        boolean parseDataEnabled;
        if (parseDataFlags != 0L) {
            // Parsing is only selectable when data is uploaded or forwarded
            parseDataEnabled = !ftpUpload ? emailForwarding : true;
        } else {
            parseDataEnabled = false;
        }
        // The full-refresh bit alone attaches listeners, so this happens on the first pass after
        // construction and after any invalidateAll, never on ordinary incremental passes.
        if ((dirtyFlags & 0x8000000000L) != 0L) {
            cancelPage2Button.setOnClickListener(mCallback62);
            this.saveButton.setOnClickListener(mCallback59);
            this.nextButton.setOnClickListener(mCallback60);
            // Attaches each inverse listener with null for the plain change listener; from then on
            // every user toggle reaches the matching InverseBindingListener above.
            CompoundButtonBindingAdapter.setListeners(deltaHighCheckBox, null, deltaHighListener);
            CompoundButtonBindingAdapter.setListeners(deltaLowCheckBox, null, deltaLowListener);
            CompoundButtonBindingAdapter.setListeners(this.emailForwardingCheckBox, null, emailForwardingListener);
            CompoundButtonBindingAdapter.setListeners(collectWeekCheckBox, null, collectWeekListener);
            CompoundButtonBindingAdapter.setListeners(this.collectMonthCheckBox, null, collectMonthListener);
            CompoundButtonBindingAdapter.setListeners(this.collectAllDaysCheckBox, null, collectAllDaysListener);
            CompoundButtonBindingAdapter.setListeners(this.ftpUploadCheckBox, null, ftpUploadListener);
            CompoundButtonBindingAdapter.setListeners(this.collectDayCheckBox, null, collectDayListener);
            CompoundButtonBindingAdapter.setListeners(this.collectAllHoursCheckBox, null, collectAllHoursListener);
            CompoundButtonBindingAdapter.setListeners(moldDetectionCheckBox, null, moldDetectionListener);
            CompoundButtonBindingAdapter.setListeners(parseDataCheckBox, null, parseDataListener);
            CompoundButtonBindingAdapter.setListeners(this.eventHighCheckBox, null, eventHighListener);
            CompoundButtonBindingAdapter.setListeners(eventLowCheckBox, null, eventLowListener);
            CompoundButtonBindingAdapter.setListeners(uploadAfterCollectCheckBox, null, uploadAfterCollectListener);
            CompoundButtonBindingAdapter.setListeners(uploadAllDaysCheckBox, null, uploadAllDaysListener);
            CompoundButtonBindingAdapter.setListeners(uploadDayCheckBox, null, uploadDayListener);
            CompoundButtonBindingAdapter.setListeners(uploadWeekCheckBox, null, uploadWeekListener);
            CompoundButtonBindingAdapter.setListeners(uploadMonthCheckBox, null, uploadMonthListener);
            cancelButton.setOnClickListener(this.mCallback61);
            // Only the inverse listener is set on each seek bar; start, stop and plain progress
            // callbacks stay null.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(deltaHighSeekBar, null, null, null, deltaHighProgressListener);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(deltaLowSeekBar, null, null, null, deltaLowProgressListener);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(eventHighSeekBar, null, null, null, eventHighProgressListener);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(eventLowSeekBar, null, null, null, eventLowProgressListener);
            // Each box gets its text-change listener; interval and offset boxes parse numbers, the
            // rest pass the raw text to setters.
            TextBox.setTextAttrChangedListener(detectionIntervalBox, detectionIntervalListener);
            TextBox.setTextAttrChangedListener(emailsBox, emailsListener);
            TextBox.setTextAttrChangedListener(ftpHostBox, ftpHostListener);
            TextBox.setTextAttrChangedListener(ftpPasswordBox, ftpPasswordListener);
            TextBox.setTextAttrChangedListener(ftpUserBox, ftpUserListener);
            TextBox.setTextAttrChangedListener(offsetBox, offsetListener);
            TextBox.setTextAttrChangedListener(updateIntervalBox, updateIntervalListener);
        }
        // Checkbox, label colour and whether the seek bar is enabled always change together, so a
        // disabled threshold shows a greyed label and a fixed slider.
        if ((dirtyFlags & 0x8000010008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(deltaHighCheckBox, hasDeltaHigh);
            deltaHighTextView.setTextColor(deltaHighColor);
            deltaHighSeekBar.setEnabled(hasDeltaHigh);
        }
        if ((dirtyFlags & 0x8000040008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(deltaLowCheckBox, hasDeltaLow);
            this.deltaLowTextView.setTextColor(deltaLowColor);
            deltaLowSeekBar.setEnabled(hasDeltaLow);
        }
        // The emails box can be edited only while forwarding is checked.
        if ((dirtyFlags & 0x8040000008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.emailForwardingCheckBox, emailForwarding);
            emailsBox.setEnabled(emailForwarding);
        }
        if ((dirtyFlags & 0x8000800008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(collectWeekCheckBox, collectWeek);
        }
        if ((dirtyFlags & 0x8001000008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.collectMonthCheckBox, collectMonth);
        }
        if ((dirtyFlags & 0x8000100008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.collectAllDaysCheckBox, collectAllDays);
        }
        // Host, password and user boxes follow the FTP checkbox as a group.
        if ((0x8100000008L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.ftpUploadCheckBox, ftpUpload);
            ftpHostBox.setEnabled(ftpUpload);
            ftpPasswordBox.setEnabled(ftpUpload);
            ftpUserBox.setEnabled(ftpUpload);
        }
        if ((dirtyFlags & 0x8000400008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.collectDayCheckBox, collectDay);
        }
        if ((0x8000200008L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.collectAllHoursCheckBox, collectAllHours);
        }
        // Mold detection locks both interval boxes, since they then show the fixed 240 and 1440.
        if ((0x8000000408L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(moldDetectionCheckBox, moldDetection);
            detectionIntervalBox.setEnabled(intervalsEnabled);
            updateIntervalBox.setEnabled(intervalsEnabled);
        }
        // Uses the same mask as parseDataEnabled, so an FTP or email change also changes whether
        // the checkbox is enabled.
        if (parseDataFlags != 0L) {
            parseDataCheckBox.setEnabled(parseDataEnabled);
        }
        if ((0x9000000008L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(parseDataCheckBox, parseData);
        }
        if ((dirtyFlags & 0x8000001008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.eventHighCheckBox, hasEventHigh);
            this.eventHighTextView.setTextColor(eventHighColor);
            eventHighSeekBar.setEnabled(hasEventHigh);
        }
        if ((dirtyFlags & 0x8000004008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(eventLowCheckBox, hasEventLow);
            this.eventLowTextView.setTextColor(eventLowColor);
            eventLowSeekBar.setEnabled(hasEventLow);
        }
        // Toggling uploadAfterCollect enables or disables all four period boxes at once.
        if ((0x8002000008L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(uploadAfterCollectCheckBox, uploadAfterCollect);
            uploadAllDaysCheckBox.setEnabled(uploadOptionsEnabled);
            uploadDayCheckBox.setEnabled(uploadOptionsEnabled);
            uploadWeekCheckBox.setEnabled(uploadOptionsEnabled);
            uploadMonthCheckBox.setEnabled(uploadOptionsEnabled);
        }
        if ((0x8020000008L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(uploadAllDaysCheckBox, uploadAllDaysChecked);
        }
        if ((dirtyFlags & 0x8004000008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(uploadDayCheckBox, uploadDayChecked);
        }
        if ((dirtyFlags & 0x8010000008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(uploadWeekCheckBox, uploadWeekChecked);
        }
        if ((0x8008000008L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(uploadMonthCheckBox, uploadMonthChecked);
        }
        // Moves the pager only when its current item differs from selectedIndex, so a page already
        // shown is not set a second time.
        if ((0x8000000088L & dirtyFlags) != 0L) {
            StaticViewPager pager = this.viewPager;
            if (pager != null && pager.getCurrentItem() != selectedIndex) {
                pager.setCurrentItem(selectedIndex);
            }
        }
        if ((0x8000002008L & dirtyFlags) != 0L) {
            this.eventHighTextView.setText(eventHighText);
            SeekBarBindingAdapter.setProgress(eventHighSeekBar, eventHighProgress);
        }
        if ((0x8000008008L & dirtyFlags) != 0L) {
            this.eventLowTextView.setText(eventLowText);
            SeekBarBindingAdapter.setProgress(eventLowSeekBar, eventLowProgress);
        }
        if ((0x8000020008L & dirtyFlags) != 0L) {
            deltaHighTextView.setText(deltaHighText);
            SeekBarBindingAdapter.setProgress(deltaHighSeekBar, deltaHighProgress);
        }
        if ((0x8000080008L & dirtyFlags) != 0L) {
            this.deltaLowTextView.setText(deltaLowText);
            SeekBarBindingAdapter.setProgress(deltaLowSeekBar, deltaLowProgress);
        }
        // The image and its content description are set only for a non-null type, so removing the
        // device leaves the last icon while the three layouts are hidden.
        if ((dirtyFlags & 0x8000000044L) != 0L) {
            ViewBindingAdapter.setVisible(gatewayLayout, isGatewayDevice);
            View imageView = this.deviceImage;
            if (imageView != null && deviceType != null) {
                imageView.setContentDescription(Strings.getString(deviceType.getResId()));
            }
            AppCompatImageView image = this.deviceImage;
            if (image != null && deviceType != null) {
                image.setImageResource(DeviceTypeToResourceIdConverter.getDeviceIconResId(deviceType));
            }
            ViewBindingAdapter.setVisible(heatCostLayout, isHeatCostAllocatorDevice);
            ViewBindingAdapter.setVisible(thsLayout, isThsDevice);
        }
        if ((0xc000000008L & dirtyFlags) != 0L) {
            ViewBindingAdapter.setVisible(gatewayListLayout, isOmsGateway);
        }
        // The adapter is set again whenever the list, its itemBinding or the fragment data
        // changed.
        if ((0x800000000aL & dirtyFlags) != 0L) {
            BindingRecyclerViewAdapters.setAdapter(addedList, itemBinding, addedEntries);
        }
        if ((0x8000000009L & dirtyFlags) != 0L) {
            BindingRecyclerViewAdapters.setAdapter(foundList, itemBinding, foundEntries);
        }
        // Bits 0x4, 0x10 and 0x20 from the view model, or a full refresh, reapply both header
        // heights.
        if ((0x8000000034L & dirtyFlags) != 0L) {
            ViewBindingAdapter.setLayoutHeight(page2Header, page2HeaderHeight);
            ViewBindingAdapter.setLayoutHeight(headerLayout, headerHeight);
        }
        // The box gets the number as text; its listener reads it back, parses an equal value and
        // raises nothing.
        if ((dirtyFlags & 0x8000000808L) != 0L) {
            TextBox box = detectionIntervalBox;
            if (box != null) {
                box.setText(String.valueOf(detectionInterval));
            }
        }
        if ((dirtyFlags & 0x8080000008L) != 0L) {
            TextBox.setTextBinding(emailsBox, emails);
        }
        if ((0x8200000008L & dirtyFlags) != 0L) {
            TextBox.setTextBinding(ftpHostBox, ftpHost);
        }
        if ((0x8800000008L & dirtyFlags) != 0L) {
            TextBox.setTextBinding(ftpPasswordBox, ftpPassword);
        }
        if ((0x8400000008L & dirtyFlags) != 0L) {
            TextBox.setTextBinding(ftpUserBox, ftpUser);
        }
        // Writes ratio back as text after offsetListener or a fresh fragmentData changed it.
        if ((0xa000000008L & dirtyFlags) != 0L) {
            TextBox.setFloatText(offsetBox, offset);
        }
        // Shows 1440 while detectMold is set, otherwise the user's update interval.
        if ((dirtyFlags & 0x8000000208L) != 0L) {
            TextBox box = updateIntervalBox;
            if (box != null) {
                box.setText(String.valueOf(updateInterval));
            }
        }
        // Bit 0x100 comes from property 87 of the fragment data.
        if ((dirtyFlags & 0x8000000108L) != 0L) {
            deviceIdText.setText(deviceId);
        }
    }

    /**
     * Reports pending work when either flag word is non-zero, reading both under the same lock the
     * writers use.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L && mDirtyFlagsExtra == 0L) {
                return false;
            }
            return true;
        }
    }

    /**
     * Replaces all pending bits with the single full-refresh bit 0x8000000000 instead of adding to
     * them; since every mask includes that bit, nothing pending is lost, and requestRebind
     * schedules the pass that also attaches the listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 549755813888L;
            mDirtyFlagsExtra = 0L;
        }
        requestRebind();
    }

    /**
     * Registers the object at slot 3 so its property changes reach onChangeFragmentData. Then
     * marks bit 0x8, which every fragment-driven mask contains, so all of those views refresh.
     * Finally raises property 72 to this binding's own observers and asks for a rebind.
     */
    @Override
    public final void setFragmentData(@Nullable EditDeviceFragmentData fragmentData) {
        updateRegistration(3, fragmentData);
        this.fragmentData = fragmentData;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    /**
     * Routes a change by registration slot: 0 is discoveredEntries, handled inline, 1 is
     * scanEntries, 2 is the view model and 3 is the fragment data. Any other slot returns false,
     * as does any field id the handlers do not know.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    EditDeviceFragmentData data = (EditDeviceFragmentData) object;
                    return onChangeFragmentData(fieldId);
                }
                ViewModel model = (ViewModel) object;
                return onChangeViewModel(fieldId);
            }
            ObservableList list = (ObservableList) object;
            return onChangeAddedEntries(fieldId);
        }
        // Only field id 0 is handled for this list; it marks bit 0x1, which sets the foundList
        // adapter again.
        ObservableList list = (ObservableList) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Accepts variable ids 224 and 72 and reports any other id as unknown by returning false; a
     * value of the wrong type fails the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        } else {
            if (72 != variableId) {
                return false;
            }
            setFragmentData((EditDeviceFragmentData) variable);
        }
        return true;
    }

    /**
     * Registers the view model at slot 2, marks bit 0x4, which feeds both the device and header
     * masks, raises property 224 and asks for a rebind.
     */
    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }

    /**
     * Turns each property id of the fragment data into one dirty bit, from 0x8 for the whole
     * object up to 0x4000000000, and the masks in executeBindings test those bits. A new property
     * needs a free bit here, and that bit added to the mask of every view that depends on it; an
     * id missing here returns false and its views stay stale until a full refresh.
     */
    public final boolean onChangeFragmentData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        // Property 264 is raised by onClicked after setting selectedIndex; bit 0x80 drives the
        // pager.
        if (fieldId == 264) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        if (fieldId == 87) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        // Properties 358 and 225 are raised by the interval and mold listeners; bit 0x200 rewrites
        // the update interval box and 0x400 the mold checkbox and box enablement.
        if (fieldId == 358) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        if (fieldId == 225) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        if (fieldId == 81) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        // Properties 352, 112, 353 and 114 are the event toggles and steps raised by the
        // temperature listeners, on bits 0x1000 to 0x8000.
        if (fieldId == 352) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        if (fieldId == 112) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        if (fieldId == 353) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        if (fieldId == 114) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        // Properties 350, 79, 351 and 80 are the humidity toggles and steps, on bits 0x10000 to
        // 0x80000.
        if (fieldId == 350) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        if (fieldId == 79) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        if (fieldId == 351) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        if (fieldId == 80) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        // Properties 115, 116, 322, 218 and 108 drive the collect all days, all hours, day, week
        // and month boxes, in that order, on bits 0x100000 to 0x1000000.
        if (fieldId == 115) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        if (fieldId == 116) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        if (fieldId == 322) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        if (fieldId == 218) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        if (fieldId == 108) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
                return true;
            }
        }
        // Properties 359, 363, 360, 362 and 361 drive upload after collect, day, month, week and
        // all days, on bits 0x2000000 to 0x20000000.
        if (fieldId == 359) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
                return true;
            }
        }
        if (fieldId == 363) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
                return true;
            }
        }
        if (fieldId == 360) {
            synchronized (this) {
                mDirtyFlags |= 0x8000000L;
                return true;
            }
        }
        if (fieldId == 362) {
            synchronized (this) {
                mDirtyFlags |= 0x10000000L;
                return true;
            }
        }
        if (fieldId == 361) {
            synchronized (this) {
                mDirtyFlags |= 0x20000000L;
                return true;
            }
        }
        // Property 102 is raised by emailForwardingListener and 103 refreshes the emails text.
        if (fieldId == 102) {
            synchronized (this) {
                mDirtyFlags |= 0x40000000L;
                return true;
            }
        }
        if (fieldId == 103) {
            synchronized (this) {
                mDirtyFlags |= 0x80000000L;
                return true;
            }
        }
        // Property 130 is raised by ftpUploadListener; 131, 133 and 132 refresh the host, user and
        // password boxes.
        if (fieldId == 130) {
            synchronized (this) {
                mDirtyFlags |= 0x100000000L;
                return true;
            }
        }
        if (fieldId == 131) {
            synchronized (this) {
                mDirtyFlags |= 0x200000000L;
                return true;
            }
        }
        if (fieldId == 133) {
            synchronized (this) {
                mDirtyFlags |= 0x400000000L;
                return true;
            }
        }
        if (fieldId == 132) {
            synchronized (this) {
                mDirtyFlags |= 0x800000000L;
                return true;
            }
        }
        // Property 265 comes from parseDataListener and 153 from offsetListener.
        if (fieldId == 265) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000000L;
                return true;
            }
        }
        if (fieldId == 153) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000000L;
                return true;
            }
        }
        // Property 93 maps to the bit that controls whether gatewayListLayout is visible.
        if (fieldId == 93) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000000L;
                return true;
            }
        }
        // Unknown ids are reported as unhandled and leave the dirty bits unchanged.
        return false;
    }
}
