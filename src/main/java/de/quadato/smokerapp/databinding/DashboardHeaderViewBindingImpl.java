/*
 * Binds the dashboard header layout to a ViewModel and a DashboardHeaderCallbacks object.
 * setViewModel and setCallbacks store a variable and set a dirty bit, and property changes from
 * the view model or its alarm collection arrive through onFieldChange and set further bits.
 * executeBindings later reads and clears those bits and pushes only the affected values into the
 * badges, the status label and the buttons. Five click listeners carry source ids 1 to 5 and route
 * every click through onClicked to the current callbacks. The dirty mask is the state shared by
 * the setters, the change handlers and executeBindings, and each access to it is synchronized on
 * this object.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ObservableAlarmCollection;
import de.quadato.smokerapp.core.model.ProfileAction;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.DeviceAlarmsToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderCallbacks;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.ArrayList;

import unnamed.CoreUtils;

/**
 * Implements OnClickListener.Listener so that the five OnClickListener instances created in the
 * constructor call back into onClicked with their own source id.
 */
public final class DashboardHeaderViewBindingImpl extends DashboardHeaderViewBinding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are located by id and stored at fixed
        // slots after the tagged ones: txtVersion at slot 11 and profilePopupLayout at slot 12 of
        // the 13-slot array built in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtVersion, 11);
        sViewsWithIds.put(R.id.profilePopupLayout, 12);
    }
    // views
    @NonNull
    public final AutoSizeImageButton systemMessagesBadge;
    @NonNull
    public final AutoSizeImageButton notificationsBadge;
    @NonNull
    public final AutoSizeImageButton alarmBadge;
    @NonNull
    public final AutoSizeTextView revokePermissionsText;
    // listeners
    @Nullable
    public final OnClickListener profileClickListener;
    @Nullable
    public final OnClickListener tasksClickListener;
    @Nullable
    public final OnClickListener systemMessagesClickListener;
    @Nullable
    public final OnClickListener resetDashboardClickListener;
    @Nullable
    public final OnClickListener notificationsClickListener;

    public DashboardHeaderViewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills a 13-element array (indexes 0 to 12) from the root's tagged views plus
        // the id map, and the private constructor casts each slot to its view type. A layout whose
        // views don't match these types fails with a ClassCastException here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private DashboardHeaderViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageButton) bindings[1]
            , (AppCompatImageButton) bindings[4]
            , (AppCompatImageButton) bindings[3]
            , (AppCompatImageButton) bindings[6]
            , (AppCompatImageButton) bindings[5]
            , (RelativeLayout) bindings[12]
            , (AutoSizeTextView) bindings[2]
            , (AutoSizeTextView) bindings[11]
            );
        this.headerLayout.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.fifthButton.setTag(null);
        this.systemMessagesBadge = (AutoSizeImageButton) bindings[10];
        this.systemMessagesBadge.setTag(null);
        this.notificationsBadge = (AutoSizeImageButton) bindings[7];
        this.notificationsBadge.setTag(null);
        this.alarmBadge = (AutoSizeImageButton) bindings[8];
        this.alarmBadge.setTag(null);
        this.revokePermissionsText = (AutoSizeTextView) bindings[9];
        this.revokePermissionsText.setTag(null);
        this.firstTextView.setTag(null);
        // setRootTag links the root view back to this binding once every bound view's tag has been
        // cleared.
        setRootTag(root);
        // listeners
        resetDashboardClickListener = new OnClickListener(this, 1);
        notificationsClickListener = new OnClickListener(this, 2);
        profileClickListener = new OnClickListener(this, 3);
        tasksClickListener = new OnClickListener(this, 4);
        systemMessagesClickListener = new OnClickListener(this, 5);
        // Called last so that the first binding pass, marked by bit 0x400, finds all five
        // listeners already created and can attach them to the buttons.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because bit 0x400 is in every mask that
                // executeBindings tests. That bit alone therefore forces every value to be
                // recomputed and every view setter to run, including the one-time listener block.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set. This includes a callbacks-only change (0x4),
     * which executeBindings clears without touching a view.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Numeric-id setter. Id 224 goes to setViewModel and id 27 to setCallbacks, the same ids those
     * setters pass to notifyPropertyChanged. Any other id is ignored and reported with false, and
     * a value of the wrong type fails the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (27 == variableId) {
            setCallbacks((DashboardHeaderCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel) {
        // Registering in local slot 0 makes the view model's change events arrive in onFieldChange
        // as case 0. updateRegistration also drops the registration of a previous view model, so
        // only the current one is observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    /**
     * No observer is registered for the callbacks, and bit 0x4 is in none of the masks that
     * executeBindings tests, so a new callbacks object changes no view. onClicked reads mCallbacks
     * at click time instead.
     */
    @Override
    public final void setCallbacks(@Nullable de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderCallbacks Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Dispatches on the slot the observable was registered in: slot 0 is the view model (from
     * setViewModel) and slot 1 is its alarm collection (registered in executeBindings). Other
     * slots return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ViewModel) object, fieldId);
            case 1 :
                ObservableAlarmCollection alarms = (ObservableAlarmCollection) object;
                return onChangeViewModelAlarms(fieldId);
        }
        return false;
    }
    /**
     * Maps each view-model field id to one dirty bit. Field id 0 sets 0x1, the same bit
     * setViewModel sets, which refreshes everything. Id 357 sets 0x200, which only the
     * system-messages mask 0x601 contains, so that change refreshes just that badge. Id 15 shares
     * bit 0x2 with the alarm collection. Unlisted ids set nothing and return false.
     */
    private boolean onChangeViewModel(ViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 310) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 347) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 138) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 356) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 255) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 357) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only field id 0 of the alarm collection counts. It sets 0x2, which the masks 0x503, 0x543
     * and 0x443 contain, so task and alarm-badge visibility, hasAlarms and the alarm icon are
     * recomputed.
     */
    public final boolean onChangeViewModelAlarms(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears the mask under the lock, then works on the local copy. Each section tests
     * a mask of the input bits it depends on and reads only the values it needs, treating a null
     * view model as 0 or false. It then ORs a branch bit into the local copy to record which side
     * of a condition was taken, so later sections compute only what that branch shows. Branch bits
     * never reach mDirtyFlags.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the field before any view is touched means a change arriving during this
            // pass sets fresh bits for another pass rather than being wiped.
            mDirtyFlags = 0L;
        }
        ViewModel viewModel = this.mViewModel;
        String noAlarmText = null;
        boolean systemMessagesVisible;
        String systemMessagesText;
        long numTasks;
        boolean hasTasks;
        boolean hasTotalTasks;
        String notificationsText;
        boolean hasAlarms;
        boolean companyAccount;
        boolean notificationsVisible;

        // 0x7fb is every input bit except 0x4, so a callbacks-only change skips all reads and
        // keeps the defaults set in the else branch.
        if ((dirtyFlags & 0x7fbL) != 0) {

            long systemMessagesDirty = dirtyFlags & 0x601L;
            if (systemMessagesDirty != 0) {
                long unreadSystemMessages;
                if (viewModel != null) {
                    // read viewModel.unreadSystemMessages
                    unreadSystemMessages = viewModel.getUnreadSystemMessages();
                } else {
                    unreadSystemMessages = 0L;
                }
                // Example: 150 unread messages give overflow true, a shown count of 99 and the
                // parts "99" and "+". A count of 42 gives "42" and "". A count of 0 gives "0" with
                // the badge hidden.
                boolean systemMessagesOverflow = unreadSystemMessages > 99L;
                long shownSystemMessages = Math.min(99L, unreadSystemMessages);
                systemMessagesVisible = unreadSystemMessages > 0L;
                if (systemMessagesDirty != 0) {
                    dirtyFlags |= systemMessagesOverflow ? 0x10000L : 0x8000L;
                }
                String systemMessagesSuffix = systemMessagesOverflow ? "+" : "";
                systemMessagesText = CoreUtils.concatTwo(String.valueOf(shownSystemMessages), systemMessagesSuffix);
            } else {
                systemMessagesVisible = false;
                systemMessagesText = null;
            }

            // Mask 0x503 covers the view model, bit 0x2 and bit 0x100. The outcome is recorded as
            // 0x400000 (tasks present) or 0x200000 (none), and only the 0x200000 case later reads
            // the alarm collection.
            long tasksDirty = dirtyFlags & 0x503L;
            if (tasksDirty != 0) {
                if (viewModel != null) {
                    // read viewModel.numTasks
                    numTasks = viewModel.getNumTasks();
                } else {
                    numTasks = 0L;
                }
                hasTasks = numTasks > 0L;
                if (tasksDirty != 0) {
                    if (hasTasks) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            } else {
                hasTasks = false;
                numTasks = 0L;
            }

            // The tasks-button decision starts here: 0x4000 when totalTasks is positive, 0x2000
            // when it is zero. Only the 0x2000 case needs hasAlarms as a fallback.
            long totalTasksDirty = dirtyFlags & 0x461L;
            if (totalTasksDirty != 0) {
                // read viewModel.totalTasks > 0
                hasTotalTasks = (viewModel != null ? viewModel.getTotalTasks() : 0L) > 0L;
                if (totalTasksDirty != 0) {
                    if (hasTotalTasks) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                hasTotalTasks = false;
            }

            long notificationsDirty = dirtyFlags & 0x481L;
            if (notificationsDirty != 0) {
                long unreadNotifications;
                if (viewModel != null) {
                    // read viewModel.unreadNotifications
                    unreadNotifications = viewModel.getUnreadNotifications();
                } else {
                    unreadNotifications = 0L;
                }
                // Capped the same way as the system-messages badge: 100 unread notifications
                // become "99" and "+", and the badge is visible for any count above 0.
                long shownNotifications = Math.min(99L, unreadNotifications);
                notificationsVisible = unreadNotifications > 0L;
                boolean notificationsOverflow = unreadNotifications > 99L;
                if (notificationsDirty != 0) {
                    dirtyFlags |= notificationsOverflow ? 0x10000000L : 0x8000000L;
                }
                notificationsText = CoreUtils.concatTwo(String.valueOf(shownNotifications), notificationsOverflow ? "+" : "");
            } else {
                notificationsVisible = false;
                notificationsText = null;
            }

            // hasAlarms feeds two separate choices: the alarm text (mask 0x541, branch bits
            // 0x40000/0x20000) and the alarm icon (mask 0x443, branch bits 0x4000000/0x2000000).
            // Each branch bit is set only when its own mask is dirty.
            if ((dirtyFlags & 0x543L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasAlarms()
                    hasAlarms = viewModel.hasAlarms();
                } else {
                    hasAlarms = false;
                }
                if((dirtyFlags & 0x541L) != 0) {
                    if(hasAlarms) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x443L) != 0) {
                    if(hasAlarms) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                hasAlarms = false;
            }

            // Records 0x40000000 for a company account and 0x20000000 otherwise. Only the latter
            // makes the next section read hasCompanies.
            long companyAccountDirty = dirtyFlags & 0x419L;
            if (companyAccountDirty != 0) {
                if (viewModel != null) {
                    // read viewModel.companyAccount
                    companyAccount = viewModel.isCompanyAccount();
                } else {
                    companyAccount = false;
                }
                if (companyAccountDirty != 0) {
                    if(companyAccount) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
            } else {
                companyAccount = false;
            }
        } else {
            systemMessagesVisible = false;
            hasAlarms = false;
            companyAccount = false;
            hasTasks = false;
            hasTotalTasks = false;
            numTasks = 0L;
            systemMessagesText = null;
            notificationsText = null;
            notificationsVisible = false;
        }

        // Reached only for non-company accounts. It picks the fallback status text, "Extended"
        // when hasCompanies is true and "Private" otherwise. The status label is then "Company"
        // for company accounts and this text for the rest.
        long privateLabelDirty = dirtyFlags & 0x20000000L;
        String accountLabel;
        if (privateLabelDirty != 0) {
            boolean hasCompanies;
            if (viewModel != null) {
                // read viewModel.hasCompanies()
                hasCompanies = viewModel.hasCompanies();
            } else {
                hasCompanies = false;
            }
            if (privateLabelDirty != 0) {
                dirtyFlags |= hasCompanies ? 0x1000000L : 0x800000L;
            }
            // read viewModel.hasCompanies() ? "Extended" : "Private"
            accountLabel = hasCompanies ? "Extended" : "Private";
        } else {
            accountLabel = null;
        }

        ObservableAlarmCollection viewModelAlarms;
        boolean alarmBadgeVisible;
        // Only when no tasks exist (0x200000) does badge visibility depend on the alarm
        // collection: the badge shows when the collection has at least one entry. A null view
        // model or a null collection counts as size 0.
        if ((dirtyFlags & 0x200000L) != 0) {
            if (viewModel != null) {
                // read viewModel.alarms
                viewModelAlarms = viewModel.getAlarmsCollection();
            } else {
                viewModelAlarms = null;
            }
            // Registering the collection in slot 1 routes its change events to
            // onChangeViewModelAlarms. Passing null drops any earlier registration in that slot.
            this.updateRegistration(1, viewModelAlarms);
            // read viewModel.alarms.size > 0
            alarmBadgeVisible = (viewModelAlarms != null ? viewModelAlarms.getSize() : 0) > 0;
        } else {
            viewModelAlarms = null;
            alarmBadgeVisible = false;
        }

        // Bit 0x2000 can be set when only a bit such as 0x20 changed. That bit is in 0x461 but not
        // in 0x543, so hasAlarms may not have been read above. It is read here so the tasks-button
        // fallback sees the real value.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModel != null) {
                hasAlarms = viewModel.hasAlarms();
            }
            if((dirtyFlags & 0x541L) != 0) {
                if(hasAlarms) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x443L) != 0) {
                if(hasAlarms) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
        }

        // The tasks button is enabled when totalTasks is above 0, and otherwise only when
        // hasAlarms is true. For example, totalTasks 0 with alarms gives enabled, and totalTasks 0
        // without alarms gives disabled.
        long tasksButtonDirty = dirtyFlags & 0x461L;
        boolean tasksButtonEnabled;
        if (tasksButtonDirty != 0) {
            // read viewModel.totalTasks > 0 ? true : viewModel.hasAlarms()
            boolean hasTotalTasksOrAlarms;
            if (hasTotalTasks) {
                hasTotalTasksOrAlarms = true;
            } else {
                hasTotalTasksOrAlarms = hasAlarms;
            }
            if (tasksButtonDirty != 0) {
                dirtyFlags |= hasTotalTasksOrAlarms ? 0x100000L : 0x80000L;
            }
            if (hasTotalTasksOrAlarms) {
                tasksButtonEnabled = true;
            } else {
                ArrayList defaultItems = MiscUtil.defaultItems;
                tasksButtonEnabled = false;
            }
        } else {
            tasksButtonEnabled = false;
        }

        // Any open task makes the alarm badge visible; otherwise the collection-size result from
        // above stands. When the mask is clean the false value is never written, because the
        // setter uses the same mask.
        if ((dirtyFlags & 0x503L) != 0) {
            if (hasTasks) {
                alarmBadgeVisible = true;
            }
        } else {
            alarmBadgeVisible = false;
        }

        // read viewModel.companyAccount ? "Company" : (viewModel.hasCompanies() ? "Extended" : "Private")
        String statusLabel = (dirtyFlags & 0x419L) != 0 ? companyAccount ? "Company" : accountLabel : null;

        // The task count text is built only when hasAlarms is false (0x20000). numTasks is read
        // again because bit 0x40 alone dirties 0x541 without dirtying 0x503, which skips the
        // earlier read. For example, 120 tasks give "99" and "+".
        long tasksTextDirty = dirtyFlags & 0x20000L;
        String tasksText;
        if (tasksTextDirty != 0) {
            if (viewModel != null) {
                numTasks = viewModel.getNumTasks();
            }
            boolean tasksOverflow = numTasks > 99L;
            long shownTasks = Math.min(99L, numTasks);
            if (tasksTextDirty != 0) {
                dirtyFlags |= tasksOverflow ? 0x1000L : 0x800L;
            }
            String tasksSuffix = tasksOverflow ? "+" : "";
            tasksText = CoreUtils.concatTwo(String.valueOf(shownTasks), tasksSuffix);
        } else {
            tasksText = null;
        }

        int alarmIconResId;
        // The icon resource comes from DeviceAlarmsToResourceIdConverter only when hasAlarms is
        // true (0x4000000). The collection is registered again in slot 1 so that its changes keep
        // arriving.
        if ((dirtyFlags & 0x4000000L) != 0) {
            if (viewModel != null) {
                viewModelAlarms = viewModel.getAlarmsCollection();
            }
            this.updateRegistration(1, viewModelAlarms);
            alarmIconResId = DeviceAlarmsToResourceIdConverter.convert(viewModelAlarms);
        } else {
            alarmIconResId = 0;
        }

        long alarmTextDirty = dirtyFlags & 0x541L;
        // read viewModel.hasAlarms() ? "" : tasks count
        String alarmBadgeText = alarmTextDirty != 0 ? hasAlarms ? "" : tasksText : noAlarmText;
        long alarmIconDirty = dirtyFlags & 0x443L;
        // The icon is reset to 0 unless its mask is dirty and hasAlarms is true. So without alarms
        // the badge receives resource id 0, while its text comes from the task count.
        if (alarmIconDirty == 0 || !hasAlarms) {
            alarmIconResId = 0;
        }

        // Runs only when bit 0x400 is set, which only invalidateAll does. It attaches the
        // listeners with source ids 1, 3, 2, 5 and 4 to the first to fifth buttons, sets the fixed
        // revoke-permissions text and hides firstTextView.
        if ((dirtyFlags & 0x400L) != 0) {
            this.firstButton.setOnClickListener(resetDashboardClickListener);
            this.secondButton.setOnClickListener(profileClickListener);
            this.thirdButton.setOnClickListener(notificationsClickListener);
            this.fourthButton.setOnClickListener(systemMessagesClickListener);
            this.fifthButton.setOnClickListener(tasksClickListener);
            this.revokePermissionsText.setText(ProfileAction.RevokePermissions.toString());
            AutoSizeTextView statusTextView = this.firstTextView;
            ArrayList defaultItems = MiscUtil.defaultItems;
            ViewBindingAdapter.setVisible(statusTextView, false);
        }
        // Each view setter is guarded by the same mask its value was computed under, so default
        // values produced while that mask was clean are never written to a view.
        if ((dirtyFlags & 0x461L) != 0) {
            this.fifthButton.setEnabled(tasksButtonEnabled);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.systemMessagesBadge.setText(systemMessagesText);
            ViewBindingAdapter.setVisible(this.systemMessagesBadge, systemMessagesVisible);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            this.notificationsBadge.setText(notificationsText);
            ViewBindingAdapter.setVisible(this.notificationsBadge, notificationsVisible);
        }
        if (alarmTextDirty != 0) {
            this.alarmBadge.setText(alarmBadgeText);
        }
        if (alarmIconDirty != 0) {
            AutoSizeImageButton.setSrcCompat(this.alarmBadge, alarmIconResId);
        }
        if ((dirtyFlags & 0x503L) != 0) {
            ViewBindingAdapter.setVisible(this.alarmBadge, alarmBadgeVisible);
        }
        if ((dirtyFlags & 0x419L) != 0) {
            this.firstTextView.setText(statusLabel);
        }
    }
    // callback impls
    @Override
    public final void onClicked(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to callbacks as follows: 1 reset dashboard, 2 notifications, 3 profile, 4
        // tasks, 5 system messages. A click with no callbacks set is dropped, and an unknown id
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // callbacks != null
                boolean callbacksNotNull = false;
                // callbacks
                de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderCallbacks callbacks = this.mCallbacks;



                callbacksNotNull = (callbacks) != (null);
                if (callbacksNotNull) {

                    callbacks.onResetDashboardClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // callbacks != null
                boolean callbacksNotNull = false;
                // callbacks
                de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderCallbacks callbacks = this.mCallbacks;



                callbacksNotNull = (callbacks) != (null);
                if (callbacksNotNull) {

                    callbacks.onNotificationsClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // callbacks != null
                boolean callbacksNotNull = false;
                // callbacks
                de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderCallbacks callbacks = this.mCallbacks;



                callbacksNotNull = (callbacks) != (null);
                if (callbacksNotNull) {

                    callbacks.onProfileClicked();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // callbacks != null
                boolean callbacksNotNull = false;
                // callbacks
                de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderCallbacks callbacks = this.mCallbacks;



                callbacksNotNull = (callbacks) != (null);
                if (callbacksNotNull) {

                    callbacks.onTasksClicked();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // callbacks != null
                boolean callbacksNotNull = false;
                // callbacks
                de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderCallbacks callbacks = this.mCallbacks;



                callbacksNotNull = (callbacks) != (null);
                if (callbacksNotNull) {

                    callbacks.onSystemMessagesClicked();
                }
                break;
            }
        }
    }
    // dirty flag: 0x1 view model, 0x2 alarm collection, 0x4 callbacks, 0x8-0x200 view model
    // properties, 0x400 initial bind; higher bits cache evaluated conditions
    public long mDirtyFlags = 0xffffffffffffffffL;
}
