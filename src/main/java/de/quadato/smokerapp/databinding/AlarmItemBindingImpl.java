/*
 * Binds one row of an alarm list to a DeviceAlarmWrapper. A wrapper with an alarm fills the icon,
 * the date/time line, the device line and the location, and shows the button. A wrapper without an
 * alarm acts as a header, whose label shows only when hasAlarms is set. Wrapper property changes
 * arrive through onFieldChange and markDirty, which set bits in dirtyFlags, and executeBindings
 * takes and clears those bits and writes only the views whose mask they hit. Tapping the button
 * posts a GetDeviceEvent for the row's alarm on the default EventBus.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.DateUtil;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.events.GetDeviceEvent;
import de.quadato.smokerapp.core.model.converter.DeviceStatusReasonToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.fragments.alarms.AlarmsFragmentData;
import de.quadato.smokerapp.fragments.alarms.DeviceAlarmWrapper;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener.Listener so the listener created with source id 1 calls back into
 * onClicked.
 */
public final class AlarmItemBindingImpl extends AlarmItemBinding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView title;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView subtitle;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView status;
    /**
     * Pending-change bits: 0x2 is a new or wholly changed wrapper, 0x4 to 0x200 are single wrapper
     * properties from markDirty, and 0x400 is a full rebind. Every access except the constructor's
     * runs under synchronized(this).
     */
    public long dirtyFlags;
    @Nullable
    public final OnClickListener clickListener;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final AutoSizeTextView titleText;
    @NonNull
    public final RelativeButtonLayout buttonLayout;
    public AlarmItemBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Maps the seven tagged views of the row layout (slots 0 to 6) into an array; no included
        // layouts or id-only views are used, hence the two nulls.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, null));
    }

    private AlarmItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The superclass receives slot 3 as the icon, plus slots 5, 6 and 4, which are the same
        // views this class keeps as subtitle, status and title.
        super(dataBindingComponent, view, (AppCompatImageView) bindings[3], (AutoSizeTextView) bindings[5], (AutoSizeTextView) bindings[6], (AutoSizeTextView) bindings[4]);
        this.title = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[4];
        this.subtitle = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[5];
        this.status = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[6];
        // All bits set, until invalidateAll below narrows them to 0x400.
        this.dirtyFlags = -1L;
        // mapBindings has already found each view by its tag, so the tags are cleared; after that,
        // rootLayout's tag is set only by executeBindings.
        this.imgAlarmIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        this.titleText = (AutoSizeTextView) bindings[1];
        titleText.setTag(null);
        this.buttonLayout = (RelativeButtonLayout) bindings[2];
        buttonLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.status.setTag(null);
        setRootTag(view);
        // onClicked ignores the source id, since this row has a single clickable view.
        this.clickListener = new OnClickListener(this, 1);
        // Schedules the first executeBindings with bit 0x400, which writes every view.
        invalidateAll();
    }

    @Override
    public final void onClicked(int sourceId, View view) {
        DeviceAlarmWrapper alarmWrapper = this.alarm;
        boolean hasWrapper = alarmWrapper != null;
        if (hasWrapper) {
            DeviceAlarm deviceAlarm = alarmWrapper.alarm;
            if (deviceAlarm != null) {
                EventBus.getDefault().post(new GetDeviceEvent(deviceAlarm.getUuid(), true));
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and resetting the bits under the lock means a mark made while this pass runs
        // stays set for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DeviceAlarmWrapper alarmWrapper = this.alarm;
        String label;
        String location;
        int iconResourceId;
        String description;
        String alarmTimeString;
        int buttonVisibility;
        String contentDescription;
        int titleVisibility;
        // 0x7fe covers bits 0x2 through 0x400. Each write mask below lies inside it, so when none
        // of these bits is set, no value is computed and no view is written.
        if ((0x7feL & dirtyFlags) != 0L) {
            // Each value has its own mask: the property's bit, plus 0x2 for a new wrapper and
            // 0x400 for a full rebind. For example, 0x406 refreshes the label on property bit 0x4.
            label = (dirtyFlags & 0x406L) != 0L && alarmWrapper != null ? alarmWrapper.label : null;
            // A null wrapper yields null text, while a header wrapper yields an empty string.
            if ((dirtyFlags & 0x482L) != 0L && alarmWrapper != null) {
                DeviceAlarm locationAlarm = alarmWrapper.alarm;
                location = locationAlarm != null ? locationAlarm.getLocation() : "";
            } else {
                location = null;
            }
            titleVisibility = View.GONE;
            long buttonDirty = dirtyFlags & 0x412L;
            if (buttonDirty != 0L) {
                boolean hasAlarm = alarmWrapper != null && alarmWrapper.alarm != null;
                if (buttonDirty != 0L) {
                    dirtyFlags |= hasAlarm ? 16384L : 8192L;
                }
                // The button is shown only for rows that carry an alarm. Header rows hide it with
                // GONE.
                buttonVisibility = hasAlarm ? View.VISIBLE : View.GONE;
            } else {
                buttonVisibility = View.VISIBLE;
            }
            long titleDirty = dirtyFlags & 0x40aL;
            if (titleDirty != 0L) {
                // Example: a header whose alarm is null and whose hasAlarms is true gives VISIBLE.
                // The same header with hasAlarms false, or any row with an alarm, stays GONE.
                boolean showTitle = alarmWrapper != null && alarmWrapper.alarm == null && alarmWrapper.hasAlarms;
                if (titleDirty != 0L) {
                    dirtyFlags |= showTitle ? 4096L : 2048L;
                }
                if (showTitle) {
                    titleVisibility = View.VISIBLE;
                }
            } else {
                titleVisibility = View.VISIBLE;
            }
            DeviceAlarm iconAlarm;
            // Without a wrapper or an alarm, the icon resource is 0, and that value is passed to
            // setImageResource below.
            if ((dirtyFlags & 0x442L) != 0L && alarmWrapper != null && (iconAlarm = alarmWrapper.alarm) != null) {
                iconResourceId = DeviceStatusReasonToResourceIdConverter.getIconResId(iconAlarm.getReason());
            } else {
                iconResourceId = 0;
            }
            if ((dirtyFlags & 0x422L) != 0L) {
                DeviceAlarm reasonAlarm;
                int titleResourceId;
                if (alarmWrapper != null && (reasonAlarm = alarmWrapper.alarm) != null) {
                    titleResourceId = DeviceStatusReasonToResourceIdConverter.getAlarmTitleResId(reasonAlarm.getReason());
                } else {
                    titleResourceId = 0;
                }
                // With no alarm, resource id 0 is passed to Strings.getString.
                contentDescription = Strings.getString(titleResourceId);
            } else {
                contentDescription = null;
            }
            // Setting the wrapper's description back to null is what makes a later pass rebuild it
            // from the current device id; otherwise the first text is reused.
            if ((dirtyFlags & 0x602L) != 0L && alarmWrapper != null) {
                DeviceAlarm deviceAlarm = alarmWrapper.alarm;
                if (deviceAlarm != null) {
                    // the formatted text is cached on the wrapper
                    if (alarmWrapper.description == null) {
                        alarmWrapper.description = Strings.getFormattedString(R.string.alarms_dialog_alarm_item_line2_fmt, deviceAlarm.getDeviceId());
                    }
                    description = alarmWrapper.description;
                } else {
                    description = "";
                }
            } else {
                description = null;
            }
            if ((dirtyFlags & 0x502L) != 0L && alarmWrapper != null) {
                DeviceAlarm deviceAlarm = alarmWrapper.alarm;
                if (deviceAlarm != null) {
                    if (alarmWrapper.statusText == null) {
                        // The alarm time goes through two DateUtil helpers; one result feeds the
                        // date argument and the other the HH:mm argument.
                        long timeMillis = DateUtil.millisSinceStartOfDay(deviceAlarm.getAlarmTime());
                        long dateMillis = DateUtil.startOfDayMillis(deviceAlarm.getAlarmTime());
                        Object[] formatArgs = new Object[2];
                        formatArgs[0] = DateUtil.formatShortDate(new Date(dateMillis));
                        Date date = new Date(timeMillis);
                        // Example: 9,000,000 ms formats as 02:30. Pattern HH is 24-hour, so 13:05
                        // does not become 01:05.
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.GERMANY);
                        // The value is an offset from midnight, so it is read without any zone shift.
                        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        formatArgs[1] = timeFormat.format(date);
                        // Argument 0 is the short date and argument 1 the clock time. The result
                        // stays cached until statusText is set back to null.
                        alarmWrapper.statusText = Strings.getFormattedString(R.string.alarms_dialog_alarm_item_line1_fmt, formatArgs);
                    }
                    alarmTimeString = alarmWrapper.statusText;
                } else {
                    alarmTimeString = "";
                }
            } else {
                alarmTimeString = null;
            }
        } else {
            // With none of the bits set, these are placeholders only; every write mask below fails
            // as well.
            alarmTimeString = null;
            titleVisibility = View.VISIBLE;
            label = null;
            location = null;
            buttonVisibility = View.VISIBLE;
            contentDescription = null;
            iconResourceId = 0;
            description = null;
        }
        // The content description is applied only on builds at SDK level 4 or above, where View
        // offers setContentDescription.
        if ((dirtyFlags & 0x422L) != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.imgAlarmIcon.setContentDescription(contentDescription);
        }
        if ((dirtyFlags & 0x442L) != 0L) {
            AppCompatImageView icon = this.imgAlarmIcon;
            // imgAlarmIcon comes from the superclass and is null-checked before use.
            if (icon != null) {
                icon.setImageResource(iconResourceId);
            }
        }
        if ((dirtyFlags & 0x402L) != 0L) {
            // Code that holds only the row view can get the wrapper back through getTag. The tag
            // changes only with a new wrapper or a full rebind.
            this.rootLayout.setTag(alarmWrapper);
        }
        if ((dirtyFlags & 0x406L) != 0L) {
            this.titleText.setText(label);
        }
        if ((dirtyFlags & 0x40aL) != 0L) {
            this.titleText.setVisibility(titleVisibility);
        }
        // Bit 0x400 alone: all-caps and the click listener are set once per full rebind.
        if ((dirtyFlags & 0x400L) != 0L) {
            this.titleText.setAllCaps(true);
            this.buttonLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x412L) != 0L) {
            this.buttonLayout.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x502L) != 0L) {
            this.title.setText(alarmTimeString);
        }
        if ((dirtyFlags & 0x602L) != 0L) {
            this.subtitle.setText(description);
        }
        if ((dirtyFlags & 0x482L) != 0L) {
            this.status.setText(location);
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
            this.dirtyFlags = 1024L;
        }
        requestRebind();
    }

    /**
     * Maps a wrapper property id to one bit. Id 0 (whole object) sets 0x2, which every value mask
     * includes. Example: id 196 sets 0x100, which only mask 0x502 contains, so only title gets new
     * text. Unknown ids return false and set nothing.
     */
    public final boolean markDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 156) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 181) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 167) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 162) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 163) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 203) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 196) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        } else if (fieldId != 197) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 holds fragment data, and only its property id 0 is counted. Local field 1
        // is the wrapper registered in setVariable, and its ids go to markDirty. Any other slot
        // returns false.
        if (localFieldId == 0) {
            AlarmsFragmentData data = (AlarmsFragmentData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
            return false;
        }
        if (localFieldId != 1) {
            return false;
        }
        DeviceAlarmWrapper wrapper = (DeviceAlarmWrapper) object;
        return markDirty(fieldId);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (72 == variableId) {
            AlarmsFragmentData data = (AlarmsFragmentData) variable;
            return true;
        }
        if (13 != variableId) {
            return false;
        }
        DeviceAlarmWrapper deviceAlarmWrapper = (DeviceAlarmWrapper) variable;
        // Registering slot 1 makes the new wrapper's property changes reach onFieldChange, and it
        // replaces the previous object registered in that slot.
        updateRegistration(1, deviceAlarmWrapper);
        this.alarm = deviceAlarmWrapper;
        synchronized (this) {
            // Bit 0x2 alone selects every wrapper-derived view, so a new wrapper refreshes the
            // whole row except the one-time settings under 0x400.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
        return true;
    }
}
