/*
 * Binds one arming automation to a row of views: a button layout, a remove button, and title,
 * subtitle and time-zone texts. Setters and change callbacks only set bits in mDirtyFlags under
 * this object's lock. executeBindings later takes and clears those bits, derives the time, title,
 * text size and layout values from the automation, and writes only the views whose masks were hit.
 * Clicks come back through onClicked, which edits or removes the automation in the shared
 * ArmingAutomationsFragmentData. The constructor must end with invalidateAll so the first pass
 * sets every view and attaches the click listeners.
 */
package de.quadato.smokerapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;

import de.quadato.iotapi.automation.AutomationAction;
import de.quadato.iotapi.automation.AutomationTimeZone;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.armingautomations.ArmingAutomationsFragmentData;
import de.quadato.smokerapp.fragments.armingautomations.AutomationWrapper;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class ArmingAutomationItemBindingImpl extends ArmingAutomationItemBinding implements OnClickListener.Listener {

    // views
    @NonNull
    public final RelativeButtonLayout buttonLayout;
    @NonNull
    public final AutoSizeTextView timeZoneText;
    // click callbacks: id 2 removes the automation, id 1 starts editing it
    @Nullable
    public final OnClickListener mRemoveCallback;
    @Nullable
    public final OnClickListener mEditCallback;

    public ArmingAutomationItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Resolves five views under the root: index 0 is the layout, 3 the time-zone text and 4
        // the image button, while 1 and 2 are text views handed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ArmingAutomationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[4]
            , (AutoSizeTextView) bindings[1]
            , (AutoSizeTextView) bindings[2]
            );
        // Tags are cleared once the views are resolved; from here on the binding uses its direct
        // references.
        this.button.setTag(null);
        this.buttonLayout = (RelativeButtonLayout) bindings[0];
        this.buttonLayout.setTag(null);
        this.timeZoneText = (AutoSizeTextView) bindings[3];
        this.timeZoneText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        mRemoveCallback = new OnClickListener(this, 2);
        mEditCallback = new OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with the single full-refresh bit
        // 0x400.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x400 is inside every mask tested in executeBindings, so the next pass
                // recomputes all values; it is also the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x400L;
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
        boolean variableSet = true;
        // Id 224 stores the view model without registering for its changes or setting a dirty bit,
        // so this branch alone does not schedule a rebind.
        if (224 == variableId) {
            this.viewModel = (ViewModel) variable;
        }
        else if (182 == variableId) {
            AutomationWrapper automation = (AutomationWrapper) variable;
            // Registering under local id 1 sends field changes of the new automation to
            // onFieldChange; bit 0x2 makes every derived value recompute.
            updateRegistration(1, automation);
            this.automation = automation;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(182);
            super.requestRebind();
        }
        else if (72 == variableId) {
            setFragmentData((ArmingAutomationsFragmentData) variable);
        }
        else {
            // Unknown ids leave all fields untouched and are reported with false.
            variableSet = false;
        }
        return variableSet;
    }

    public final void setFragmentData(@Nullable ArmingAutomationsFragmentData fragmentData) {
        // Registration id 2 sends this object's change events to onChangeFragmentData; its bit 0x4
        // is in no view mask, so only the click handlers read this field.
        updateRegistration(2, fragmentData);
        this.fragmentData = fragmentData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 1 for the automation, 2 for the fragment data;
        // returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 : {
                ViewModel viewModel = (ViewModel) object;
                // field id 0 means the whole object changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                AutomationWrapper automation = (AutomationWrapper) object;
                return onChangeAutomation(fieldId);
            }
            case 2 : {
                ArmingAutomationsFragmentData fragmentData = (ArmingAutomationsFragmentData) object;
                return onChangeFragmentData(fieldId);
            }
        }
        return false;
    }
    /**
     * Maps each observed field id to its own bit from 0x8 to 0x200 so executeBindings refreshes
     * only the views that depend on it, and id 0, a whole-object change, sets 0x2. For example,
     * field 181 sets 0x10, which falls in the selected, layout and name masks but not in the time
     * mask 0x582. Unlisted ids return false and cause no rebind.
     */
    public final boolean onChangeAutomation(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 172) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 181) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 156) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 160) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 223) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 344) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only whole-object changes are recorded; field-level changes of the fragment data return
     * false.
     */
    public final boolean onChangeFragmentData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Bits are copied and cleared under the lock, so changes arriving while views are being
        // written set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AutomationWrapper automation = this.automation;
        boolean plainBackground = true;
        boolean collapsed = false;
        String automationTime;
        String automationTimeZoneName;
        boolean automationSelected;
        boolean hasName;
        boolean enabled;
        String titleTextSize;

        // 0x7fa holds every field bit except 0x1 and 0x4, so view-model or fragment-data changes
        // alone skip all of this computation.
        if ((dirtyFlags & 0x7faL) != 0) {
            // 0x582 is a full refresh, a new automation, or field 160 or 223. A null automation
            // formats as 00:00; Locale.ROOT keeps ASCII digits, e.g. hours 7 and minutes 5 give
            // 07:05.
            if ((dirtyFlags & 0x582L) != 0) {
                int automationHours;
                int automationMinutes;
                if (automation != null) {
                    automationHours = automation.hours;
                    automationMinutes = automation.minutes;
                } else {
                    automationHours = 0;
                    automationMinutes = 0;
                }
                automationTime = String.format(Locale.ROOT, "%02d:%02d", automationHours, automationMinutes);
            } else {
                automationTime = null;
            }

            // Refreshed on field 344 or a new automation; a null automation or a null time zone
            // leaves the text null.
            if ((dirtyFlags & 0x602L) != 0) {
                AutomationTimeZone automationTimeZone;
                if (automation != null) {
                    automationTimeZone = automation.getTimeZone();
                } else {
                    automationTimeZone = null;
                }
                if (automationTimeZone != null) {
                    automationTimeZoneName = automationTimeZone.toString();
                } else {
                    automationTimeZoneName = null;
                }
            } else {
                automationTimeZoneName = null;
            }

            if ((dirtyFlags & 0x412L) != 0 && automation != null) {
                automationSelected = automation.selected;
            } else {
                automationSelected = false;
            }

            // From here on, bits above 0x400 are set only on the local copy to record which branch
            // hasName chose; they steer later sections and never reach mDirtyFlags.
            if ((dirtyFlags & 0x47aL) != 0) {
                hasName = automation != null && automation.text != null;

                // One of 0x1000 or 0x80000 is always set here, and both feed the check before
                // notSelected, so notSelected is computed whether or not the automation has a
                // name.
                if ((dirtyFlags & 0x41aL) != 0) {
                    if (hasName) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                // With a name, 0x40000 makes the name the title; without one, 0x20000 makes the
                // action's text the title.
                if ((dirtyFlags & 0x46aL) != 0) {
                    if (hasName) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x40aL) != 0) {
                    if (hasName) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x40aL) != 0) {
                    // A named automation disables and hides the remove button, time zone and
                    // subtitle and gets the -24dp title size; an unnamed one shows them with
                    // -22dp.
                    enabled = !hasName;
                    titleTextSize = hasName ? "-24dp" : "-22dp";
                } else {
                    titleTextSize = null;
                    enabled = false;
                }
            } else {
                hasName = false;
                titleTextSize = null;
                enabled = false;
            }
        } else {
            automationTime = null;
            automationTimeZoneName = null;
            automationSelected = false;
            hasName = false;
            titleTextSize = null;
            enabled = false;
        }

        boolean notSelected;
        // Reads selected again because the earlier read ran only under mask 0x412; with a null
        // automation the earlier value is kept.
        if ((dirtyFlags & 0x81000L) != 0) {
            if (automation != null) {
                automationSelected = automation.selected;
            }
            notSelected = !automationSelected;
        } else {
            notSelected = false;
        }

        // Read only when the title should show the automation's own name.
        String automationName = (dirtyFlags & 0x40000L) != 0 && automation != null ? automation.text : null;

        String titleString;
        // Fallback title for automations without a name: the action's string form, or null if
        // there is no automation or action.
        if ((dirtyFlags & 0x20000L) != 0) {
            AutomationAction automationAction;
            if (automation != null) {
                automationAction = automation.getAction();
            } else {
                automationAction = null;
            }
            if (automationAction != null) {
                titleString = automationAction.toString();
            } else {
                titleString = null;
            }
        } else {
            titleString = null;
        }

        long layoutFlags = dirtyFlags & 0x41aL;
        Drawable layoutBackground;
        String layoutHeight;
        String layoutMargin;
        String layoutPadding;
        // Worked cases: named and unselected collapses to 0dp height with no background; named and
        // selected stays wrap_content and plain; unnamed and selected gets the tile background,
        // 1dp margins and 12dp padding; unnamed and unselected stays wrap_content with zero
        // spacing.
        if (layoutFlags != 0) {
            if (hasName) {
                collapsed = notSelected;
            }
            if (!hasName) {
                plainBackground = notSelected;
            }
            if (layoutFlags != 0) {
                if (collapsed) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x41aL) != 0) {
                if (plainBackground) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                }
            }
            layoutHeight = collapsed ? "0dp" : "wrap_content";
            layoutBackground = plainBackground
                    ? null
                    : AppCompatResources.getDrawable(buttonLayout.getContext(), R.drawable.tile_background);
            layoutMargin = plainBackground ? "0dp" : "1dp";
            layoutPadding = plainBackground ? "0dp" : "12dp";
        } else {
            layoutPadding = null;
            layoutBackground = null;
            layoutHeight = null;
            layoutMargin = null;
        }

        long titleFlags = dirtyFlags & 0x46aL;
        // Without a name, titleString keeps the action text from above; if the title mask missed,
        // the text view is not written below, so the null here has no effect.
        if (titleFlags != 0) {
            if (hasName) {
                titleString = automationName;
            }
        } else {
            titleString = null;
        }

        if ((dirtyFlags & 0x40aL) != 0) {
            this.button.setEnabled(enabled);
            ViewBindingAdapter.setVisible(this.button, enabled);
            this.buttonLayout.setEnabled(enabled);
            ViewBindingAdapter.setVisible(this.timeZoneText, enabled);
            TextViewBindingAdapter.setTextSizeFromDimension(this.titleText, titleTextSize);
            ViewBindingAdapter.setVisible(this.subtitleText, enabled);
        }
        // Listeners are attached only on a full refresh, that is after invalidateAll.
        if ((dirtyFlags & 0x400L) != 0) {
            this.button.setOnClickListener(mRemoveCallback);
            this.buttonLayout.setOnClickListener(mEditCallback);
        }
        if ((dirtyFlags & 0x41aL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonLayout, layoutBackground);
            View layout = this.buttonLayout;
            if (layout != null) {
                // The padding string is parsed into one int that is applied on all four sides.
                int padding = ViewBindingAdapter.parseDimension(layout.getContext(), layoutPadding);
                layout.setPadding(padding, padding, padding, padding);
            }
            ViewBindingAdapter.applyLayoutAttributes(this.buttonLayout, null, layoutHeight, null, layoutMargin, null, layoutMargin, null, null, null);
        }
        if ((dirtyFlags & 0x412L) != 0) {
            // Visibility of the whole row layout follows the automation's selected flag.
            ViewBindingAdapter.setVisible(this.buttonLayout, automationSelected);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.timeZoneText.setText(automationTimeZoneName);
        }
        if (titleFlags != 0) {
            this.titleText.setText(titleString);
        }
        if ((dirtyFlags & 0x582L) != 0) {
            this.subtitleText.setText(automationTime);
        }
    }

    @Override
    public final void onClicked(int callbackId, View view) {
        switch(callbackId) {
            case 1: {
                ArmingAutomationsFragmentData fragmentData = this.fragmentData;
                AutomationWrapper automation = this.automation;
                // Both actions do nothing until fragment data has been set.
                if (fragmentData != null) {
                    fragmentData.startEditing(automation);
                }
                break;
            }
            case 2: {
                ArmingAutomationsFragmentData fragmentData = this.fragmentData;
                AutomationWrapper automation = this.automation;
                if (fragmentData != null) {
                    // If the removed automation is the one being edited, editing is cleared first
                    // and the change announced; Objects.equals also matches when both are null.
                    if (Objects.equals(fragmentData.editing, automation)) {
                        fragmentData.editing = null;
                        fragmentData.notifyPropertyChanged(298);
                    }
                    ArrayList automations = fragmentData.automations;
                    // Regrouping runs only when the list actually contained the automation.
                    if (automations.remove(automation)) {
                        fragmentData.groupByDays(automations);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
