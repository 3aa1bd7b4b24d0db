/*
 * Binds a TaskItem to a row with a tappable body, a detail text and accept and reject links,
 * choosing the link texts, accept visibility, background and enabled state from the item's alarm,
 * device, finishable, deletable and reassignable values. setVariable and property-change callbacks
 * from the item set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock and rewrites only the outputs whose mask overlaps them. Higher bits
 * set during that pass record which branch of each condition was taken, so a value is read only
 * when the chosen branch needs it; clicks return through three callbacks that onClicked dispatches
 * by source id.
 */
package de.quadato.smokerapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.tasks.TaskItem;
import de.quadato.smokerapp.fragments.tasks.TasksFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.linktextview.LinkTextView;

public final class ActionableItemBindingImpl extends ActionableItemBinding implements OnClickListener.Listener {
    /**
     * Relay for acceptLink; source id 2 selects the accept branch in onClicked.
     */
    @Nullable
    public final OnClickListener mCallback19;
    /**
     * Relay for rejectLink; source id 3 selects the reject branch in onClicked.
     */
    @Nullable
    public final OnClickListener mCallback18;
    /**
     * Relay for the button layout; source id 1 opens the task in onClicked.
     */
    @Nullable
    public final OnClickListener mCallback17;

    /**
     * Pending work as a bit set, read and written under synchronized(this); bits 0x1 to 0x100 mark
     * item changes and 0x200 marks everything.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final RelativeButtonLayout buttonLayout;

    public ActionableItemBindingImpl(@NonNull View localView, @Nullable DataBindingComponent _bindingComponent) {
        // mapBindings gathers the layout's 4 tagged views into an array indexed by their binding
        // tag.
        this(localView, _bindingComponent, ViewDataBinding.mapBindings(_bindingComponent, localView, 4, null, null));
    }

    private ActionableItemBindingImpl(View localView, DataBindingComponent _bindingComponent, Object[] bindings) {
        // Slot 2 is the accept link, slot 3 the reject link, slot 1 the detail text and slot 0 the
        // button layout; the setTag(null) calls clear the tags used to locate them.
        super(_bindingComponent, localView, ((LinkTextView) bindings[2]), ((LinkTextView) bindings[3]), ((AutoSizeTextView) bindings[1]));
        this.acceptLink.setTag(null);
        this.rejectLink.setTag(null);
        buttonLayout = ((RelativeButtonLayout) bindings[0]);
        buttonLayout.setTag(null);
        detailText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(localView);
        // listeners
        mCallback19 = new OnClickListener(this, 2);
        mCallback18 = new OnClickListener(this, 3);
        mCallback17 = new OnClickListener(this, 1);
        // Marks everything dirty so the first pass fills every view and attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every output mask in executeBindings and is the only bit that
            // attaches the click listeners.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 is the task item: updateRegistration subscribes to its property changes as local
        // field 0, and bit 0x1 is in every output mask, so replacing the item recomputes all
        // outputs.
        if (6 == variableId) {
            TaskItem item = (TaskItem) variable;
            updateRegistration(0, item);
            this.taskItem = item;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else if (330 == variableId) {
            TasksFragmentData data = (TasksFragmentData) variable;
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeTasksFragmentData(int fieldId) {
        // Field id 0 signals that the whole object changed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the task item registered in setVariable; each of its property ids maps
        // to one dirty bit, and a true result makes the caller request a rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            TasksFragmentData data = (TasksFragmentData) object;
            return onChangeTasksFragmentData(fieldId);
        }
        TaskItem item = (TaskItem) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else if (fieldId == 179) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
        } else if (fieldId == 209) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
        } else if (fieldId == 170) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
        } else if (fieldId == 32) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
        } else if (fieldId == 43) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
        } else if (fieldId == 167) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
        } else {
            // An unknown property id returns false, so no rebind follows.
            if (fieldId != 41) {
                return false;
            }
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
        }
        return true;
    }

    // Each dirty flag bit marks a bound value that has to be re-evaluated.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The item is read once into a local so every output of this pass comes from the same
        // object.
        TaskItem taskItem = this.taskItem;
        boolean hasAlarm;
        Drawable background;
        String message;
        boolean hasDevice;
        boolean enabled;
        // Example: if only property 209 changed, dirtyFlags is 0x8; this block runs, but masks
        // 0x3f1, 0x205 and 0x271 miss, so only message is read and only detailText is written at
        // the end.
        if ((dirtyFlags & 0x3fdL) != 0L) {
            long alarmFlags = dirtyFlags & 0x3f1L;
            if (alarmFlags != 0L) {
                // A null item counts as having no alarm; 0x20000 or 0x10000 records the outcome,
                // and 0x10000 later means the device must be consulted for the combined
                // alarm-or-device value.
                hasAlarm = taskItem != null && taskItem.alarm != null;
                if (alarmFlags != 0L) {
                    if (hasAlarm) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                hasAlarm = false;
            }
            long backgroundFlags = dirtyFlags & 0x205L;
            if (backgroundFlags != 0L) {
                if (taskItem != null) {
                    enabled = taskItem.hasTask();
                } else {
                    enabled = false;
                }
                if (backgroundFlags != 0L) {
                    dirtyFlags |= enabled ? 0x8000L : 0x4000L;
                }
                // An item with a task gets tile_background and an enabled layout; a null item or
                // one without a task gets notifications_item_background and is disabled.
                background = AppCompatResources.getDrawable(buttonLayout.getContext(),
                        enabled ? R.drawable.tile_background : R.drawable.notifications_item_background);
            } else {
                background = null;
                enabled = false;
            }
            // A null item clears the detail text.
            message = (dirtyFlags & 0x209L) != 0L && taskItem != null ? taskItem.message : null;
            long deviceFlags = dirtyFlags & 0x271L;
            if (deviceFlags != 0L) {
                // The device matters here for accept visibility (mask 0x271); 0x40000 records that
                // there is none, which later makes deletable relevant.
                hasDevice = taskItem != null && taskItem.device != null;
                if (deviceFlags != 0L) {
                    if (hasDevice) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                hasDevice = false;
            }
        } else {
            background = null;
            message = null;
            hasAlarm = false;
            enabled = false;
            hasDevice = false;
        }
        // With no alarm the combined condition falls through to the device, so the device is read
        // here even when mask 0x271 skipped it above.
        if ((dirtyFlags & 0x10000L) != 0L) {
            if (taskItem != null) {
                hasDevice = taskItem.device != null;
            }
            if ((dirtyFlags & 0x271L) != 0L) {
                if (hasDevice) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        }
        boolean hasAlarmOrDevice;
        if ((dirtyFlags & 0x3f1L) != 0L) {
            // A true hasAlarmOrDevice selects the alarm texts on both links; bit 0x400 (accept
            // side) and 0x4000000 (reject side) mark the false case so finishable, deletable and
            // reassignable are read only then.
            hasAlarmOrDevice = hasAlarm ? true : hasDevice;
            if ((dirtyFlags & 0x3d1L) != 0L) {
                if (hasAlarmOrDevice) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3b1L) != 0L) {
                if (hasAlarmOrDevice) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        } else {
            hasAlarmOrDevice = false;
        }
        boolean inProgress;
        boolean deletable;
        boolean notDeletableOrDevice;
        if ((0x4040400L & dirtyFlags) != 0L) {
            long progressFlags = dirtyFlags & 0x400L;
            if (progressFlags != 0L) {
                if (taskItem != null) {
                    // finishable picks the navigate text for accept; when false, bit 0x100000 lets
                    // reassignable choose between the reassign and plain accept text.
                    inProgress = taskItem.finishable;
                } else {
                    inProgress = false;
                }
                if (progressFlags != 0L) {
                    if (inProgress) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x400000L) != 0L) {
                    if (inProgress) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
            } else {
                inProgress = false;
            }
            if ((dirtyFlags & 0x4040000L) != 0L) {
                if (taskItem != null) {
                    // deletable serves two outputs: the delete text on reject when there is no
                    // alarm or device (0x4000000), and accept visibility when there is no device
                    // (0x40000), where a non-deletable item shows the accept link.
                    deletable = taskItem.deletable;
                } else {
                    deletable = false;
                }
                if ((dirtyFlags & 0x4000000L) != 0L) {
                    if (deletable) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0x40000L) != 0L) {
                    notDeletableOrDevice = !deletable;
                } else {
                    notDeletableOrDevice = false;
                }
            } else {
                deletable = false;
                notDeletableOrDevice = false;
            }
        } else {
            inProgress = false;
            deletable = false;
            notDeletableOrDevice = false;
        }
        long visibilityFlags = dirtyFlags & 0x271L;
        if (visibilityFlags != 0L) {
            // A device forces the accept link visible; otherwise bit 0x1000 hands the decision to
            // reassignable.
            if (hasDevice) {
                notDeletableOrDevice = true;
            }
            if (visibilityFlags != 0L) {
                if (notDeletableOrDevice) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            notDeletableOrDevice = false;
        }
        String rejectText;
        if ((dirtyFlags & 0x400000L) != 0L) {
            if (taskItem != null) {
                inProgress = taskItem.finishable;
            }
            if ((dirtyFlags & 0x400L) != 0L) {
                if (inProgress) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0L) {
                if (inProgress) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            // For a non-deletable item without alarm or device, finishable selects the finish
            // text, otherwise the plain reject text.
            rejectText = rejectLink.getResources()
                    .getString(inProgress ? R.string.tasks_lnkReject_text_finish : R.string.tasks_lnkReject_text);
        } else {
            rejectText = null;
        }
        boolean reassignable;
        if ((dirtyFlags & 0x1000L) != 0L) {
            if (taskItem != null) {
                reassignable = taskItem.reassignable;
            } else {
                reassignable = false;
            }
            if ((dirtyFlags & 0x100000L) != 0L) {
                if (reassignable) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
        } else {
            reassignable = false;
        }
        // acceptVisible works out to hasDevice or not deletable or reassignable; it stays false
        // and is not applied when mask 0x271 misses.
        boolean acceptVisible = (dirtyFlags & 0x271L) != 0L ? notDeletableOrDevice ? true : reassignable : false;
        // The reject text is built from lowest to highest priority: finish or reject first, then
        // the delete text overwrites it for a deletable item, then the alarm text overwrites it
        // when an alarm or device exists.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (deletable) {
                rejectText = rejectLink.getResources().getString(R.string.tasks_lnkReject_text_delete);
            }
        } else {
            rejectText = null;
        }
        // Example: alarm and device null, finishable true, deletable false, reassignable false:
        // bits 0x400 and 0x4000000 are set, the reject text passes through 0x400000 to the finish
        // text, the accept text becomes the navigate text, and the accept link is visible because
        // the item is not deletable.
        if ((dirtyFlags & 0x3b1L) != 0L) {
            if (hasAlarmOrDevice) {
                rejectText = rejectLink.getResources().getString(R.string.tasks_lnkReject_text_alarm);
            }
        } else {
            rejectText = null;
        }
        long reassignFlags = dirtyFlags & 0x100000L;
        String acceptText;
        if (reassignFlags != 0L) {
            if (taskItem != null) {
                reassignable = taskItem.reassignable;
            }
            if (reassignFlags != 0L) {
                if (reassignable) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            // The accept text is built in the same order: reassign or plain accept, overwritten by
            // navigate for a finishable item, then by the alarm text when an alarm or device
            // exists.
            acceptText = acceptLink.getResources()
                    .getString(reassignable ? R.string.tasks_lnkAccept_text_reassign : R.string.tasks_lnkAccept_text);
        } else {
            acceptText = null;
        }
        if ((dirtyFlags & 0x400L) != 0L) {
            if (inProgress) {
                acceptText = acceptLink.getResources().getString(R.string.tasks_lnkAccept_text_navigate);
            }
        } else {
            acceptText = null;
        }
        long acceptTextFlags = 0x3d1L & dirtyFlags;
        if (acceptTextFlags != 0L) {
            if (hasAlarmOrDevice) {
                acceptText = acceptLink.getResources().getString(R.string.tasks_lnkAccept_text_alarm);
            }
        } else {
            acceptText = null;
        }
        if ((dirtyFlags & 0x271L) != 0L) {
            ViewBindingAdapter.setVisible(this.acceptLink, acceptVisible);
        }
        if ((0x200L & dirtyFlags) != 0L) {
            // Listeners are attached only on the all bit, since the callback objects never change.
            this.acceptLink.setOnClickListener(mCallback19);
            this.rejectLink.setOnClickListener(mCallback18);
            this.buttonLayout.setOnClickListener(mCallback17);
        }
        if (acceptTextFlags != 0L) {
            this.acceptLink.setText(acceptText);
        }
        if ((dirtyFlags & 0x3b1L) != 0L) {
            this.rejectLink.setText(rejectText);
        }
        if ((0x205L & dirtyFlags) != 0L) {
            // The androidx adapter is named in full because the app's own ViewBindingAdapter is
            // imported under the same simple name.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonLayout, background);
            this.buttonLayout.setEnabled(enabled);
        }
        if ((0x201L & dirtyFlags) != 0L) {
            // The layout's tag carries the current item and changes only when the item itself is
            // replaced or everything is dirty (mask 0x201).
            this.buttonLayout.setTag(taskItem);
        }
        if ((dirtyFlags & 0x209L) != 0L) {
            this.detailText.setText(message);
        }
    }

    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
        // Source ids match those given to the callbacks in the constructor; in each case a null
        // item makes the click do nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                TaskItem taskItem = this.taskItem;
                if (taskItem != null) {
                    // Accept click: a reassignable item starts reassignment, else a finishable one
                    // navigates to the task, else the item is accepted or acknowledged.
                    if (taskItem.reassignable) {
                        taskItem.startReassignment();
                    } else if (taskItem.finishable) {
                        taskItem.navigateToTask();
                    } else {
                        taskItem.acceptOrAcknowledge();
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                TaskItem taskItem = this.taskItem;
                if (taskItem != null) {
                    // Reject click: a finishable item is finished, else a deletable one is
                    // deleted, else the item goes to its device or is rejected.
                    if (taskItem.finishable) {
                        taskItem.finishTask();
                    } else if (taskItem.deletable) {
                        taskItem.deleteTask();
                    } else {
                        taskItem.gotoDeviceOrReject();
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                TaskItem taskItem = this.taskItem;
                if (taskItem != null) {
                    taskItem.showTask();
                }
                break;
            }
        }
    }
}
