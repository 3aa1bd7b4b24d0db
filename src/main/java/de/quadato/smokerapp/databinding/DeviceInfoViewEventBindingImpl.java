/*
 * Fills a row layout from a HeartbeatEvent: the status ring and its content description, the
 * maintenance text, the formatted timestamp in titleText, and temperature and humidity lines in
 * timeText, with contentLayout shown only for device types that have temperature. setVariable
 * stores the event and sets dirty bit 0x1, while invalidateAll sets bit 0x2, and both request a
 * rebind. executeBindings later takes and clears the bits under the object lock and, when either
 * bit is set, recomputes every view from the current event. The only shared state is the
 * dirtyFlags word and the inherited event field.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.HeartbeatEvent;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.DeviceStatusToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoViewData;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.Date;
import java.util.Locale;

import unnamed.CoreUtils;

public final class DeviceInfoViewEventBindingImpl extends DeviceInfoViewEventBinding {

    /**
     * Gives the untagged dateLayout id slot 6 of the 7-slot array that mapBindings fills,
     * alongside the tagged views in slots 0 to 5.
     */
    @Nullable
    public static final SparseIntArray idIndexMap;
    static {
        idIndexMap = new SparseIntArray();

        idIndexMap.put(R.id.dateLayout, 6);
    }
    // views
    @NonNull
    public final AutoSizeTextView eventInfoText;
    // dirty flag
    public long dirtyFlags = -1L;

    /**
     * mapBindings collects the views of the inflated layout into an array indexed by binding slot,
     * and the private constructor then casts each slot to its view type.
     */
    public DeviceInfoViewEventBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, idIndexMap));
    }

    private DeviceInfoViewEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (LinearLayout) bindings[0]
                ,(AppCompatImageView) bindings[1]
                ,(RelativeLayout) bindings[3]
                ,(AutoSizeTextView) bindings[2]
                ,(AutoSizeTextView) bindings[4]
        );

        // Clears the tags that mapBindings used to locate these views, before the root receives
        // its own binding tag.
        rootLayout.setTag(null);
        iconView.setTag(null);
        this.eventInfoText = (AutoSizeTextView) bindings[5];
        this.eventInfoText.setTag(null);
        contentLayout.setTag(null);
        titleText.setTag(null);
        timeText.setTag(null);

        setRootTag(root);
        // Replaces the initial -1 with bit 0x2, so the first pass rebinds every view even before
        // any event is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2 alone falls inside the 0x3 mask of executeBindings, so
            // every view is rebound on the next pass.
            dirtyFlags = 0x2L;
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
        // Any id other than 110 leaves state untouched and returns false, so the caller learns
        // that the variable does not belong to this layout.
        boolean variableSet;
        // 110 is the binding id of the event variable
        if (110 == variableId) {
            // No observer is registered on the event, so changes inside the same event object are
            // picked up only when it is set again or the binding is invalidated.
            this.event = (HeartbeatEvent) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(110);
            super.requestRebind();
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        long eventTimestamp = 0L;
        // Copying and clearing under the lock means a setVariable that arrives during the pass
        // sets fresh bits and schedules another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HeartbeatEvent event = this.event;
        // These defaults stand when the event is null: no type, status or reason, a timestamp of
        // 0, and contentLayout hidden.
        DeviceType intToDeviceType = null;
        DeviceStatus intToDeviceStatus = null;
        DeviceStatusReason intToDeviceStatusReason = null;
        boolean deviceTypeHasTemperature = false;
        long eventDirty = dirtyFlags & 0x3L;

        if (eventDirty != 0) {
            if (event != null) {
                intToDeviceType = event.getDeviceType();
                intToDeviceStatusReason = event.getStatusReason();
                eventTimestamp = event.getTimestamp();
                intToDeviceStatus = event.getDeviceStatus();
            }
            if (intToDeviceType != null) {
                deviceTypeHasTemperature = intToDeviceType.hasTemperature();
            }
        }

        if (eventDirty != 0) {
            View statusIcon = iconView;
            // When there is no status, the existing content description is left as it is.
            if (statusIcon != null && intToDeviceStatus != null) {
                statusIcon.setContentDescription(Strings.getString(
                        DeviceStatusToResourceIdConverter.getStatusStringResId(intToDeviceStatus)));
            }
            AppCompatImageView statusImage = iconView;
            if (statusImage != null) {
                // The SwanConfigStored reason overrides the status and always shows blue_ring;
                // otherwise the ring comes from the status, which is null when there is no event.
                statusImage.setImageResource(intToDeviceStatusReason == DeviceStatusReason.SwanConfigStored
                        ? R.drawable.blue_ring : DeviceStatusToResourceIdConverter.getRingDrawableResId(intToDeviceStatus));
            }
            DeviceInfoViewData.bindMaintenanceState(eventInfoText, event);
            ViewBindingAdapter.setVisible(contentLayout, deviceTypeHasTemperature);
            // A null event leaves eventTimestamp at 0, so the title shows the date for epoch
            // millisecond 0 as DateUtil formats it.
            MiscUtil.setTextIfChanged(titleText, DateUtil.formatDate("dd.MM.yy, HH:mm", new Date(eventTimestamp)));

            // temperature and humidity, one per line
            AutoSizeTextView valueText = timeText;
            String temperatureString = "";
            if (event == null) {
                MiscUtil.setTextIfChanged(valueText, "");
            } else {
                // Room temperature takes priority, and the plain temperature is used only when
                // room temperature is NaN.
                float temperature = event.getRoomTemperature();
                if (Float.isNaN(temperature)) {
                    temperature = event.getTemperature();
                }
                float humidity = event.getHumidity();
                if (!Float.isNaN(temperature)) {
                    // Locale.ROOT keeps the decimal point a dot in every user locale; for example,
                    // 21.46 becomes "21.5°C".
                    temperatureString = String.format(Locale.ROOT, "%.1f\u00b0C", Float.valueOf(temperature));
                }
                if (!Float.isNaN(humidity)) {
                    // %% prints a literal percent sign, so a humidity of 48 becomes "48.0%".
                    String humidityString = String.format(Locale.ROOT, "%.1f%%", Float.valueOf(humidity));
                    // Each value appears only when it is not NaN: both give "21.5°C\n48.0%",
                    // humidity alone gives "48.0%", and neither leaves the text empty.
                    if (temperatureString.isEmpty()) {
                        temperatureString = humidityString;
                    } else {
                        temperatureString = CoreUtils.concatThreeSimple(temperatureString, "\n", humidityString);
                    }
                }
                MiscUtil.setTextIfChanged(valueText, temperatureString);
            }
        }
    }
}
