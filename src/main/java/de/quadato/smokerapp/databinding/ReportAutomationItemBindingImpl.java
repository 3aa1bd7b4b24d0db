/*
 * Binds one automation wrapper to a list item. executeBindings turns the wrapper's hours, minutes,
 * time zone, enabled flag and name into text, visibility, tile styling and button state, and the
 * two click callbacks edit or remove that wrapper in the fragment data. Setters and change
 * callbacks only OR bits into mDirtyFlags under the object lock and request a rebind.
 * executeBindings then takes and clears the flags in one step and updates only the views whose
 * mask overlaps them. Bits 0x2 to 0x100 follow the wrapper, 0x4 the fragment data and 0x200 a full
 * invalidation, while the higher bits record which branch a derived value took.
 */
package de.quadato.smokerapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.automation.AutomationTimeZone;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.reportautomations.AutomationWrapper;
import de.quadato.smokerapp.fragments.reportautomations.ReportAutomationsFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class ReportAutomationItemBindingImpl extends ReportAutomationItemBinding implements OnClickListener.Listener {

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x200
     * alone, which every view mask in executeBindings includes.
     */
    public long mDirtyFlags = -1L;

    @Nullable public final OnClickListener mCallback2;
    @Nullable public final OnClickListener mCallback1;
    @NonNull public final RelativeButtonLayout buttonLayout;
    @NonNull public final AutoSizeTextView timeZoneText;

    public ReportAutomationItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings looks up five views by index: 0 the layout, 1 the name, 2 the time, 3 the
        // time zone and 4 the button. The private constructor's casts depend on that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ReportAutomationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AutoSizeImageButton) bindings[4], (AutoSizeTextView) bindings[1], (AutoSizeTextView) bindings[2]);
        // Tags used to find the views are cleared once mapping is done, and the root is then
        // tagged with this binding.
        button.setTag(null);
        this.buttonLayout = (RelativeButtonLayout) bindings[0];
        this.buttonLayout.setTag(null);
        this.timeZoneText = (AutoSizeTextView) bindings[3];
        this.timeZoneText.setTag(null);
        nameText.setTag(null);
        timeText.setTag(null);
        setRootTag(root);
        // onClicked switches on ids 1 and 2, but the listeners are attached only in an
        // executeBindings pass where bit 0x200 is set.
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback1 = new OnClickListener(this, 1);
        // Runs last, after all view fields and callbacks are assigned, because the first full pass
        // reads every one of them.
        invalidateAll();
    }

    // Callback 1 is the whole item, callback 2 the remove button.
    @Override public final void onClicked(int callbackId, View view) {
        // When the fragment data is null, neither branch has any effect.
        if (callbackId != 1) {
            if (callbackId == 2) {
                AutomationWrapper wrapper = automationWrapper;
                ReportAutomationsFragmentData data = automationsData;
                if (data != null) {
                    // Objects.equals also matches when both values are null, so a null wrapper
                    // clears a null edited wrapper and still fires notification 298.
                    if (Objects.equals(data.editedWrapper, wrapper)) {
                        data.editedWrapper = null;
                        data.notifyPropertyChanged(298);
                    }
                    ArrayList list = data.savedWrappers;
                    // Wrappers are redistributed only if the list actually held this wrapper; if
                    // it is listed twice, only the first occurrence is removed.
                    if (list.remove(wrapper)) {
                        data.distributeWrappers(list);
                    }
                }
            }
        } else {
            AutomationWrapper wrapper = automationWrapper;
            ReportAutomationsFragmentData data = automationsData;
            if (data != null) {
                data.setEditedWrapper(wrapper);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AutomationWrapper wrapper = automationWrapper;
        boolean hideTile = true;
        boolean zeroWidth = false;
        String time;
        String timeZoneName;
        boolean visible;
        boolean hasName;
        boolean itemEnabled;
        String textOffset;
        // 0x3fa covers every wrapper bit plus 0x200. No view mask below includes 0x1 or 0x4, so a
        // view model or fragment data change on its own redraws nothing.
        if ((0x3faL & dirtyFlags) != 0L) {
            // The time depends on bits 0x2, 0x40, 0x80 and 0x200. A null wrapper shows 00:00, and
            // hours 7 with minutes 5 give 07:05.
            if ((dirtyFlags & 0x2c2L) != 0L) {
                int hour;
                int minute;
                if (wrapper != null) {
                    hour = wrapper.hours;
                    minute = wrapper.minutes;
                } else {
                    hour = 0;
                    minute = 0;
                }
                time = String.format(Locale.ROOT, "%02d:%02d", Integer.valueOf(hour), Integer.valueOf(minute));
            } else {
                time = null;
            }
            // The time zone text uses bits 0x2, 0x100 and 0x200, and it stays null when either the
            // wrapper or its zone is null.
            if ((dirtyFlags & 0x302L) != 0L) {
                AutomationTimeZone timeZone;
                if (wrapper != null) {
                    timeZone = wrapper.getTimeZone();
                } else {
                    timeZone = null;
                }
                if (timeZone != null) {
                    timeZoneName = timeZone.toString();
                } else {
                    timeZoneName = null;
                }
            } else {
                timeZoneName = null;
            }
            // With bits 0x2, 0x10 or 0x200 the enabled flag is read here; otherwise visible starts
            // false and may be refreshed further down.
            if ((dirtyFlags & 0x212L) != 0L && wrapper != null) {
                visible = wrapper.enabled;
            } else {
                visible = false;
            }
            // hasName is true only for a non-null wrapper with non-null text. The steps that
            // follow record the branch taken: 0x800|0x80000 with a name or 0x400|0x40000 without,
            // 0x2000 or 0x1000 for the name source, and 0x2000000 or 0x1000000 for the button
            // state.
            if ((0x23aL & dirtyFlags) != 0L) {
                hasName = wrapper != null && wrapper.text != null;
                if ((dirtyFlags & 0x21aL) != 0L) {
                    dirtyFlags |= hasName ? 0x800L | 0x80000L : 0x400L | 0x40000L;
                }
                if ((dirtyFlags & 0x22aL) != 0L) {
                    dirtyFlags |= hasName ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x20aL) != 0L) {
                    dirtyFlags |= hasName ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0x20aL) != 0L) {
                    // The button, time and time zone texts are shown and the layout is enabled
                    // only when the item has no name. The size argument is -24dp with a name and
                    // -22dp without.
                    itemEnabled = !hasName;
                    textOffset = hasName ? "-24dp" : "-22dp";
                } else {
                    textOffset = null;
                    itemEnabled = false;
                }
            } else {
                hasName = false;
                textOffset = null;
                itemEnabled = false;
            }
        } else {
            time = null;
            timeZoneName = null;
            visible = false;
            hasName = false;
            textOffset = null;
            itemEnabled = false;
        }
        boolean hidden;
        // 0x40800 holds one bit from each hasName branch, so hidden is computed whenever the tile
        // mask ran. With a null wrapper, visible keeps the value set above.
        if ((dirtyFlags & 0x40800L) != 0L) {
            if (wrapper != null) {
                visible = wrapper.enabled;
            }
            hidden = !visible;
        } else {
            hidden = false;
        }
        // wrapper.toString() is read only when there is no name (bit 0x1000), and wrapper.text
        // only when there is one (bit 0x2000).
        String wrapperText = (dirtyFlags & 0x1000L) != 0L && wrapper != null ? wrapper.toString() : null;
        String name = (dirtyFlags & 0x2000L) != 0L && wrapper != null ? wrapper.text : null;
        long tileFlags = dirtyFlags & 0x21aL;
        Drawable background;
        String padding;
        String margin;
        String width;
        // hideTile starts true and takes the value of hidden only when there is no name, so a
        // named item always has no background and 0dp padding and margins. zeroWidth is set only
        // for a named item that is hidden. For example, named and disabled gives width 0dp;
        // unnamed and enabled gives wrap_content, the tile drawable, 12dp padding and 1dp margins.
        if (tileFlags != 0L) {
            if (hasName) {
                zeroWidth = hidden;
            }
            if (!hasName) {
                hideTile = hidden;
            }
            if (tileFlags != 0L) {
                // Records the width branch as 0x800000 or 0x400000, and the tile branch as the
                // 0x8000/0x20000/0x200000 group or the 0x4000/0x10000/0x100000 group.
                dirtyFlags |= zeroWidth ? 0x800000L : 0x400000L;
            }
            if ((dirtyFlags & 0x21aL) != 0L) {
                dirtyFlags |= hideTile ? 0x8000L | 0x20000L | 0x200000L : 0x4000L | 0x10000L | 0x100000L;
            }
            width = zeroWidth ? "0dp" : "wrap_content";
            background = hideTile ? null : AppCompatResources.getDrawable(buttonLayout.getContext(), R.drawable.tile_background);
            padding = hideTile ? "0dp" : "12dp";
            margin = hideTile ? "0dp" : "1dp";
        } else {
            background = null;
            padding = null;
            width = null;
            margin = null;
        }
        long nameFlags = dirtyFlags & 0x22aL;
        if (nameFlags != 0L) {
            // An item without a name falls back to the wrapper's toString() as its label.
            if (!hasName) {
                name = wrapperText;
            }
        } else {
            name = null;
        }
        if ((dirtyFlags & 0x20aL) != 0L) {
            button.setEnabled(itemEnabled);
            ViewBindingAdapter.setVisible(button, itemEnabled);
            buttonLayout.setEnabled(itemEnabled);
            ViewBindingAdapter.setVisible(timeZoneText, itemEnabled);
            TextViewBindingAdapter.setTextSizeFromDimension(nameText, textOffset);
            ViewBindingAdapter.setVisible(timeText, itemEnabled);
        }
        // Click listeners are attached only on a full invalidation, which the constructor
        // triggers, and not on each wrapper change.
        if ((0x200L & dirtyFlags) != 0L) {
            button.setOnClickListener(mCallback2);
            buttonLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x21aL) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(buttonLayout, background);
            View layout = buttonLayout;
            if (layout != null) {
                // A padding string such as 12dp is converted to pixels using the layout's context
                // and applied equally to all four sides.
                int paddingPx = ViewBindingAdapter.parseDimension(layout.getContext(), padding);
                layout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            }
            // Only the width and the two margin positions carry values; every other argument is
            // passed as null.
            ViewBindingAdapter.applyLayoutAttributes(buttonLayout, null, width, null, margin, null, margin, null, null, null);
        }
        if ((dirtyFlags & 0x212L) != 0L) {
            // Visibility of the whole item follows the wrapper's enabled flag, refreshed by bits
            // 0x2, 0x10 or 0x200.
            ViewBindingAdapter.setVisible(buttonLayout, visible);
        }
        if ((0x302L & dirtyFlags) != 0L) {
            timeZoneText.setText(timeZoneName);
        }
        // nameFlags holds the 0x22a bits, so the name text refreshes on 0x2, 0x8, 0x20 or 0x200.
        if (nameFlags != 0L) {
            nameText.setText(name);
        }
        if ((dirtyFlags & 0x2c2L) != 0L) {
            timeText.setText(time);
        }
    }

    @Override public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    @Override public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x200 discards any earlier pending bits, which is harmless because every
            // view mask includes 0x200.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }
    public final boolean onAutomationsDataChanged(int fieldId) {
        // Only fieldId 0 marks the fragment data dirty; any other property id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }
    @Override public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        boolean changed = false;
        // Local ids match the updateRegistration slots: 1 is the wrapper and 2 the fragment data.
        // Slot 0 is treated as the view model and sets bit 0x1, but only for fieldId 0.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                ReportAutomationsFragmentData data = (ReportAutomationsFragmentData) object;
                return onAutomationsDataChanged(fieldId);
            }
            AutomationWrapper wrapper = (AutomationWrapper) object;
            return onWrapperChanged(fieldId);
        }
        ViewModel model = (ViewModel) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
    @Override public final boolean setVariable(int variableId, @Nullable Object variableValue) {
        boolean handled = true;
        // Id 224 only stores the view model, with no dirty bit and no rebind. Id 182 swaps the
        // wrapper and marks 0x2, id 72 goes through setAutomationsData, and any other id returns
        // false.
        if (224 == variableId) {
            viewModel = (ViewModel) variableValue;
        } else if (182 == variableId) {
            AutomationWrapper wrapper = (AutomationWrapper) variableValue;
            // The new wrapper is registered in slot 1 so that its property changes reach
            // onWrapperChanged.
            updateRegistration(1, wrapper);
            automationWrapper = wrapper;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(182);
            super.requestRebind();
        } else if (72 == variableId) {
            setAutomationsData((ReportAutomationsFragmentData) variableValue);
        } else {
            handled = false;
        }
        return handled;
    }
    public final boolean onWrapperChanged(int fieldId) {
        // Each observed wrapper property id gets its own bit: 0 maps to 0x2, 172 to 0x8, 181 to
        // 0x10, 156 to 0x20, 160 to 0x40, 223 to 0x80 and 344 to 0x100. The masks in
        // executeBindings decide which views each bit refreshes; for example, 0x40 and 0x80 affect
        // only the time text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId == 172) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        if (fieldId == 181) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == 156) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        if (fieldId == 160) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        if (fieldId == 223) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        if (fieldId == 344) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    public final void setAutomationsData(@Nullable ReportAutomationsFragmentData automationsData) {
        // Registers the data in slot 2 so its changes come through onFieldChange, then marks bit
        // 0x4 and notifies property 72 before requesting a rebind.
        updateRegistration(2, automationsData);
        this.automationsData = automationsData;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
}
