/*
 * Keeps the form views and an ArmingAutomationsFragmentData in two-way sync. Property
 * notifications from the data arrive in onFragmentData, which sets one dirty bit per property.
 * executeBindings then reads only the properties whose bits are set and pushes them into the combo
 * boxes and the time box. In the other direction, inverse listeners attached on the first pass
 * read each view, normalize the value, write it into the data and notify the matching property id,
 * which returns as that property's dirty bit. The two buttons call startEditing or save with the
 * data's editing object.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.iotapi.automation.AutomationAction;
import de.quadato.iotapi.automation.AutomationTimeZone;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.armingautomations.ArmingAutomationsFragmentData;
import de.quadato.smokerapp.fragments.armingautomations.AutomationDaysSelection;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.timeinputbox.TimeInputBox;

public final class ArmingAutomationsScreenPage2BindingImpl extends ArmingAutomationsScreenPage2Binding implements OnClickListener.Listener {

    /**
     * Bits, guarded by synchronized(this): 0x2 for a new data object or its field id 0, 0x4 for
     * daysSelection (id 77), 0x8 for action (id 4), 0x10 for hours (id 158), 0x20 for minutes (id
     * 222), 0x40 for timeZone (id 390) and 0x80 for a full invalidation. Each view's update mask
     * combines its own bit with 0x2 and 0x80.
     */
    public long dirtyFlags = -1;
    @Nullable
    public final OnClickListener action2Listener;
    @Nullable
    public final OnClickListener action1Listener;

    public ArmingAutomationsScreenPage2BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // No id map is passed, so the seven slots hold: 0 the ScrollView root, 1 days, 2 action, 3
        // the time box, 4 time zone, 5 the second button and 6 the first button, as the casts
        // below show.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private ArmingAutomationsScreenPage2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        super(bindingComponent, root
                , (AutoSizeImageButton) bindings[6]
                , (AutoSizeImageButton) bindings[5]
                , (ComboBox) bindings[2]
                , (ComboBox) bindings[4]
                , (ComboBox) bindings[1]
                , (TimeInputBox) bindings[3]);
        // Tags of the looked-up views are reset to null before setRootTag gives the root the
        // binding's own tag.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.actionComboBox.setTag(null);
        this.timeZoneComboBox.setTag(null);
        this.daysComboBox.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.timeInputBox.setTag(null);
        setRootTag(root);
        // listeners
        action2Listener = new OnClickListener(this, 2);
        action1Listener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x80 appears in every mask of executeBindings, so this single bit refreshes all
                // views and attaches all listeners.
                dirtyFlags = 0x80L;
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
        boolean variableSet = true;
        // Ids 224 and 72 select the view model and the fragment data; other ids are refused with
        // false.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (72 == variableId) {
            setFragmentData((ArmingAutomationsFragmentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Only stored; no dirty bit is set, and executeBindings never reads mViewModel.
        this.mViewModel = ViewModel;
    }

    @Override
    public final void setFragmentData(@Nullable ArmingAutomationsFragmentData FragmentData) {
        // Observes the data as local field 1 so its notifications reach onFragmentData; bit 0x2
        // then refreshes every property from the new object.
        updateRegistration(1, FragmentData);
        this.mFragmentData = FragmentData;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 1 is the fragment data; unknown fields return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onFragmentData(fieldId);
        }
        return false;
    }

    /**
     * Each property id sets one bit, and these are the same ids the inverse listeners below
     * notify, so a value entered in a view is echoed back only to that view's update step.
     */
    public final boolean onFragmentData(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 77: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 4: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 158: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            case 222: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            case 390: {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Snapshot and clear the bits under the lock, so changes that arrive during binding set
        // new bits for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AutomationDaysSelection fragmentDataDaysSelection = null;
        AutomationTimeZone fragmentDataTimeZone = null;
        int fragmentDataHours = 0;
        int fragmentDataMinutes = 0;
        AutomationAction fragmentDataAction = null;
        ArmingAutomationsFragmentData fragmentData = mFragmentData;

        // 0xfe is every bit except 0x1. Each inner mask is 0x80|0x2 plus one property bit; for
        // example 0xc2 = 0x80|0x40|0x2 covers timeZone. When fragmentData is null the locals keep
        // null or 0, and those defaults are still pushed into the views.
        if ((dirtyFlags & 0xfeL) != 0) {
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (fragmentData != null) {
                        // read fragmentData.timeZone
                        fragmentDataTimeZone = fragmentData.timeZone;
                    }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                    if (fragmentData != null) {
                        // read fragmentData.hours
                        fragmentDataHours = fragmentData.hours;
                    }
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                    if (fragmentData != null) {
                        // read fragmentData.minutes
                        fragmentDataMinutes = fragmentData.minutes;
                    }
            }
            if ((dirtyFlags & 0x8aL) != 0) {
                    if (fragmentData != null) {
                        // read fragmentData.action
                        fragmentDataAction = fragmentData.action;
                    }
            }
            if ((dirtyFlags & 0x86L) != 0) {
                    if (fragmentData != null) {
                        // read fragmentData.daysSelection
                        fragmentDataDaysSelection = fragmentData.daysSelection;
                    }
            }
        }
        // First pass only: attaches the clicks (firstButton to id 2, save; secondButton to id 1,
        // startEditing) and the inverse listeners that carry view edits back into the data.
        if ((dirtyFlags & 0x80L) != 0) {
            this.firstButton.setOnClickListener(action2Listener);
            this.secondButton.setOnClickListener(action1Listener);
            ComboBox.setSelectedItemAttrListener(this.actionComboBox, actionListener);
            ComboBox.setSelectedItemAttrListener(this.timeZoneComboBox, timeZoneListener);
            ComboBox.setSelectedItemAttrListener(this.daysComboBox, daysListener);
            TimeInputBox.setHourAttrChanged(this.timeInputBox, hourListener);
            TimeInputBox.setMinuteAttrChanged(this.timeInputBox, minuteListener);
        }
        if ((dirtyFlags & 0x8aL) != 0) {
            ComboBox.setSelectedItemAttr(this.actionComboBox, fragmentDataAction);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            ComboBox.setSelectedItemAttr(this.timeZoneComboBox, fragmentDataTimeZone);
        }
        if ((dirtyFlags & 0x86L) != 0) {
            ComboBox.setSelectedItemAttr(this.daysComboBox, fragmentDataDaysSelection);
        }
        // setHour runs only when the box shows a different hour, so an hour that just came from
        // the box through hourListener is not written back to it.
        if ((dirtyFlags & 0x92L) != 0) {
            TimeInputBox timeInputBox = this.timeInputBox;
            if (timeInputBox != null && fragmentDataHours != timeInputBox.getHour()) {
                timeInputBox.setHour(fragmentDataHours);
            }
        }
        // The same comparison guards setMinute.
        if ((dirtyFlags & 0xa2L) != 0) {
            TimeInputBox timeInputBox = this.timeInputBox;
            if (timeInputBox != null && fragmentDataMinutes != timeInputBox.getMinute()) {
                timeInputBox.setMinute(fragmentDataMinutes);
            }
        }
    }

    @Override
    public final void onClicked(int sourceId, View view) {
        // fragmentData
        ArmingAutomationsFragmentData fragmentData = mFragmentData;
        // fragmentData != null
        boolean fragmentDataJavaLangObjectNull = false;

        // Both cases pass the data's own editing field, and neither does anything while
        // mFragmentData is null.
        switch (sourceId) {
            case 1: {
                // fragmentData != null
                fragmentDataJavaLangObjectNull = (fragmentData) != (null);
                if (fragmentDataJavaLangObjectNull) {
                    fragmentData.startEditing(fragmentData.editing);
                }
                break;
            }
            case 2: {
                // fragmentData != null
                fragmentDataJavaLangObjectNull = (fragmentData) != (null);
                if (fragmentDataJavaLangObjectNull) {
                    fragmentData.save(fragmentData.editing);
                }
                break;
            }
        }
    }

    /**
     * A null selection becomes AutomationAction.Unknown. The data is written and property 4
     * notified only when the value changes; that sets bit 0x8, the value goes back into
     * actionComboBox, and on the next pass the equality check ends the round trip.
     */
    public final InverseBindingListener actionListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of fragmentData.action
            Object selectedItem = ComboBox.getSelectedItemAttr(actionComboBox);
            ArmingAutomationsFragmentData fragmentData = mFragmentData;
            if (fragmentData != null) {
                AutomationAction value = (AutomationAction) selectedItem;
                if (value == null) {
                    value = AutomationAction.Unknown;
                }
                if (fragmentData.action != value) {
                    fragmentData.action = value;
                    fragmentData.notifyPropertyChanged(4);
                }
            }
        }
    };

    /**
     * A null selection becomes AutomationTimeZone.UTC; a change notifies 390, which sets bit 0x40.
     */
    public final InverseBindingListener timeZoneListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of fragmentData.timeZone
            Object selectedItem = ComboBox.getSelectedItemAttr(timeZoneComboBox);
            ArmingAutomationsFragmentData fragmentData = mFragmentData;
            if (fragmentData != null) {
                AutomationTimeZone value = (AutomationTimeZone) selectedItem;
                if (value == null) {
                    value = AutomationTimeZone.UTC;
                }
                if (value != fragmentData.timeZone) {
                    fragmentData.timeZone = value;
                    fragmentData.notifyPropertyChanged(390);
                }
            }
        }
    };

    /**
     * A null selection becomes AutomationDaysSelection.Unknown; a change notifies 77, which sets
     * bit 0x4.
     */
    public final InverseBindingListener daysListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of fragmentData.daysSelection
            Object selectedItem = ComboBox.getSelectedItemAttr(daysComboBox);
            ArmingAutomationsFragmentData fragmentData = mFragmentData;
            if (fragmentData != null) {
                AutomationDaysSelection value = (AutomationDaysSelection) selectedItem;
                if (value == null) {
                    value = AutomationDaysSelection.Unknown;
                }
                if (value != fragmentData.daysSelection) {
                    fragmentData.daysSelection = value;
                    fragmentData.notifyPropertyChanged(77);
                }
            }
        }
    };

    public final InverseBindingListener hourListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of fragmentData.hours
            TimeInputBox box = timeInputBox;
            if (box == null) {
                throw new ArgumentNullException("view");
            }
            int hour = box.getHour();
            ArmingAutomationsFragmentData fragmentData = mFragmentData;
            if (fragmentData != null) {
                // Folds any hour into 0..23: 25 gives 1, and -3 gives -3 % 24 = -3, which abs
                // turns into 3.
                int value = Math.abs(hour % 24);
                // Notifies 158 only on a change; that sets bit 0x10, and executeBindings then
                // compares the value before calling setHour.
                if (value != fragmentData.hours) {
                    fragmentData.hours = value;
                    fragmentData.notifyPropertyChanged(158);
                }
            }
        }
    };

    public final InverseBindingListener minuteListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of fragmentData.minutes, rounded down to steps of five
            TimeInputBox box = timeInputBox;
            if (box == null) {
                throw new ArgumentNullException("view");
            }
            int minute = box.getMinute();
            ArmingAutomationsFragmentData fragmentData = mFragmentData;
            if (fragmentData != null) {
                // Rounds down to a multiple of five within 0..55: 37 gives 7*5 = 35, 62 gives 60 %
                // 60 = 0, and -7 gives -1*5 = -5, which abs turns into 5.
                int value = Math.abs(minute / 5 * 5 % 60);
                // Notifies 222 only on a change, which sets bit 0x20.
                if (value != fragmentData.minutes) {
                    fragmentData.minutes = value;
                    fragmentData.notifyPropertyChanged(222);
                }
            }
        }
    };
}
