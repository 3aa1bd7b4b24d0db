/*
 * Turns one entry of the tasks page into a data-binding row with a ready-made message and action
 * flags. An entry is a task, an ownership or sharing invitation, a device alarm, or a device
 * without an alarm. Each constructor sets only one of task, actionableItem, alarm or device, plus
 * uuid and message. Each action method checks which reference is set and posts the matching event
 * on the default EventBus. Every action sets the busy flag before posting and clears it in
 * finally, so a nested call made while the post runs is dropped. Equality and hashing use uuid, so
 * rows can be matched against other UuidOwner objects.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.AlarmCollection;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.account.Account;
import de.quadato.iotapi.aggregator.ActionableItem;
import de.quadato.iotapi.aggregator.DeviceInfo;
import de.quadato.iotapi.aggregator.OwnershipTransferInvitation;
import de.quadato.iotapi.aggregator.SharedResourcePermissionInvitation;
import de.quadato.iotapi.aggregator.TaskInfo;
import de.quadato.iotapi.aggregator.TaskStatus;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.UuidPredicate;
import de.quadato.smokerapp.core.api.events.AcknowledgeAlarmEvent;
import de.quadato.smokerapp.core.api.events.AcknowledgeTamperEvent;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.DeviceStatusReasonToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.TaskStatusToResourceIdConverter;

import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import unnamed.CommonHelpers;

public final class TaskItem extends BaseObservable implements UuidOwner {
    // Keeps an action from being posted again while one is still being handled
    public final AtomicBoolean busy = new AtomicBoolean();
    /**
     * Set only for a device that has no matching alarm, and null whenever an alarm was found for
     * it.
     */
    public final DeviceInfo device;
    public final ActionableItem actionableItem;
    /**
     * Alarm found for the device passed in. When it is set, device stays null, but uuid is still
     * the device's uuid.
     */
    public final DeviceAlarm alarm;
    public final String uuid;
    /**
     * Set only by the task constructor, and hasTask() and most actions depend on it.
     */
    public final TaskInfo task;
    /**
     * Only the task constructor fills the action flags, so every other kind of item keeps them all
     * false.
     */
    public boolean deletable;
    public boolean reassignable;
    public boolean finishable;
    /**
     * Display text with every placeholder already substituted, and an empty string rather than
     * null.
     */
    public String message;

    public TaskItem(@NonNull TaskInfo task) {
        this.task = task;
        this.device = null;
        this.actionableItem = null;
        this.alarm = null;
        String deviceName = task.getName();
        // The signed-in account decides whether this user issued the task (the "to" texts) or
        // received it (the "from" texts). Without an account, the uuid compared is null.
        Account account = ViewModel.select(a -> a.getAccount());
        String accountUuid = account != null ? account.getUuid() : null;
        boolean toPattern = StringUtil.equalsNullSafe(task.getIssuer(), accountUuid);
        // The device count picks the resource. 0 uses the _none text, 1 the singular, and 2 or
        // more the plural.
        boolean plural = task.getDevices().getSize() > 1;
        boolean noDevices = task.getDevices().getSize() == 0;
        // The end date uses the locale's short date pattern. Without an end date, both the date
        // and the time suffix are empty.
        SimpleDateFormat dateFormat = new SimpleDateFormat(Strings.getShortDatePattern(), Strings.getCurrentLocale());
        String endDateStr = task.getEndDate() == null ? "" : dateFormat.format(task.getEndDate());
        String timeSuffix = task.getEndDate() == null ? "" : Strings.getString(R.string.tasks_task_to_message_time_suffix);
        // Example: an issued task covering 3 devices formats tasks_task_to_message_plural with 3
        // and the suffix. A received task with no devices formats tasks_task_from_message_none
        // with only the suffix.
        String message = noDevices ? Strings.getFormattedString(toPattern ? R.string.tasks_task_to_message_none : R.string.tasks_task_from_message_none, timeSuffix) : Strings.getFormattedString(toPattern ? plural ? R.string.tasks_task_to_message_plural : R.string.tasks_task_to_message : plural ? R.string.tasks_task_from_message_plural : R.string.tasks_task_from_message, task.getDevices().getSize(), timeSuffix);
        // Issuers also see the current status on a second line, except while the task is still
        // Announced.
        if (task.getStatus() != TaskStatus.Announced && toPattern) {
            message = CommonHelpers.newStringBuilder(message, "\n").append(TaskStatusToResourceIdConverter.getStatusText(task.getStatus())).toString();
        }

        // Falls back to the task email when the task name is blank.
        deviceName = StringUtil.isBlank(deviceName) ? task.getEmail() : deviceName;
        // Issuers can always delete a task and can reassign only a declined one. Recipients can
        // finish only an accepted task.
        if (toPattern) {
            this.deletable = true;
            this.reassignable = task.getStatus() == TaskStatus.Declined;
        } else {
            this.finishable = task.getStatus() == TaskStatus.Accepted;
        }
        // Placeholders are replaced after the status line is appended. The last replace joins each
        // pair of line breaks in one left-to-right pass, so three breaks in a row become two.
        String text = message
                .replace("{{name}}", deviceName)
                .replace("{{location}}", task.getLocation())
                .replace("{{end}}", endDateStr)
                .replace("\n\n", "\n");
        this.message = text != null ? text : "";
        this.uuid = task.getUuid();
    }

    /**
     * Ownership invitation: names the recipient, falling back to their email, and the location. No
     * action flags are set.
     */
    public TaskItem(@NonNull OwnershipTransferInvitation invitation) {
        this.task = null;
        this.device = null;
        this.actionableItem = invitation;
        this.alarm = null;
        String recipientName = invitation.getExtendedRecipient().getName();
        recipientName = StringUtil.isBlank(recipientName) ? invitation.getExtendedRecipient().getEmail() : recipientName;
        String text = Strings
                .getString(R.string.tasks_ownership_transfer_invitation)
                .replace("{{name}}", recipientName)
                .replace("{{location}}", invitation.getLocationName());
        this.message = text != null ? text : "";
        this.uuid = invitation.getUuid();
    }

    /**
     * Same as the ownership invitation, plus the offered role name for {{role}}.
     */
    public TaskItem(@NonNull SharedResourcePermissionInvitation invitation) {
        this.task = null;
        this.device = null;
        this.actionableItem = invitation;
        this.alarm = null;
        String recipientName = invitation.getExtendedRecipient().getName();
        recipientName = StringUtil.isBlank(recipientName) ? invitation.getExtendedRecipient().getEmail() : recipientName;
        String text = Strings
                .getString(R.string.tasks_shared_permission_invitation)
                .replace("{{name}}", recipientName)
                .replace("{{role}}", invitation.getRoleName())
                .replace("{{location}}", invitation.getLocationName());
        this.message = text != null ? text : "";
        this.uuid = invitation.getUuid();
    }

    /**
     * A device becomes an alarm item when the shared alarm collection holds an alarm for it, and
     * otherwise a plain device item. Either way uuid is the device's, so both kinds match the same
     * device.
     */
    public TaskItem(@NonNull DeviceInfo device) {
        this.task = null;
        AlarmCollection alarms = ViewModel.select(a -> a.getAlarmsCollection());
        // Takes the first alarm accepted by UuidPredicate.ofOwner(device). A missing collection
        // counts as no alarm.
        DeviceAlarm alarm = alarms != null ? CollectionsUtil.findFirst(alarms, UuidPredicate.ofOwner(device)) : null;
        if (alarm != null) {
            this.device = null;
            this.actionableItem = null;
            this.alarm = alarm;
            String text = Strings
                    .getString(R.string.tasks_alarm_message)
                    .replace("{{device}}", alarm.getDeviceId())
                    .replace("{{reason}}", Strings.getString(DeviceStatusReasonToResourceIdConverter.getAlarmTitleResId(alarm.getReason())))
                    .replace("{{location}}", alarm.getLocation());
            this.message = text != null ? text : "";
        } else {
            this.device = device;
            this.actionableItem = null;
            this.alarm = null;
            device.getDeviceId();
            String text = Strings
                    .getString(R.string.tasks_acknowledgable_device)
                    .replace("{{location}}", device.getName());
            this.message = text != null ? text : "";
        }
        this.uuid = device.getUuid();
    }

    /**
     * Exposed to data binding, and true only for items built from a TaskInfo.
     */
    @Bindable
    public boolean hasTask() {
        return task != null;
    }

    /**
     * Like every action below, does nothing while busy is already set, and clears busy in finally
     * even if posting throws.
     */
    public void navigateToTask() {
        if (hasTask() && !busy.getAndSet(true)) try {
            EventBus.getDefault().post(new NavigateToTaskEvent(task));
        } finally {
            busy.set(false);
        }
    }

    /**
     * Posts only when the reassignable flag was set, which happens only for a declined task issued
     * by this account.
     */
    public void startReassignment() {
        if (hasTask() && reassignable && !busy.getAndSet(true)) try {
            EventBus.getDefault().post(new StartReassignmentEvent(task));
        } finally {
            busy.set(false);
        }
    }

    /**
     * Alarm and device items open the alarm or device. Every other item is rejected as a task or
     * as an invitation.
     */
    public void gotoDeviceOrReject() {
        boolean hasAlarm = alarm != null || device != null;
        if (hasAlarm && !busy.getAndSet(true)) try {
            if (alarm != null) {
                EventBus.getDefault().post(new GotoDeviceEvent(alarm));
            } else {
                EventBus.getDefault().post(new GotoDeviceEvent(device));
            }
        } finally {
            busy.set(false);
        }
        else if (!busy.getAndSet(true)) try {
                // This branch is also reached when hasAlarm is true but busy is set. getAndSet
                // then returns true again, so nothing is posted. The overload follows the static
                // type, so an invitation item posts a RejectEvent holding only actionableItem.
                EventBus.getDefault().post(hasTask() ? new RejectEvent(task) : new RejectEvent(actionableItem));
            } finally {
                busy.set(false);
            }
    }

    public void showTask() {
        if (hasTask() && !busy.getAndSet(true)) try {
            EventBus.getDefault().post(new ShowTaskEvent(task));
        } finally {
            busy.set(false);
        }
    }

    /**
     * Two TaskItems are equal only with the same uuid and the very same source objects. Any other
     * UuidOwner equals this item when its uuid matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof TaskItem) {
            TaskItem other = (TaskItem) obj;
            return StringUtil.equalsNullSafe(other.uuid, uuid)
                    && other.alarm == alarm
                    && other.device == device
                    && other.actionableItem == actionableItem
                    && other.task == task;
        } else if (obj instanceof UuidOwner) {
            return StringUtil.equalsNullSafe(((UuidOwner) obj).getUuid(), uuid);
        } else {
            return false;
        }
    }

    @Override
    @NonNull
    public String getUuid() {
        return uuid;
    }

    /**
     * Hashes only uuid, which equal TaskItems always share.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(uuid);
    }

    /**
     * Alarm items acknowledge the alarm by the item uuid, which is the device's. Device items post
     * a tamper acknowledgement carrying this item. Tasks and invitations are accepted, with the
     * same busy recheck as in gotoDeviceOrReject.
     */
    public void acceptOrAcknowledge() {
        boolean hasAlarm = alarm != null || device != null;
        if (hasAlarm && !busy.getAndSet(true)) try {
            if (alarm != null) {
                EventBus.getDefault().post(new AcknowledgeAlarmEvent(uuid));
            } else if (device != null) {
                EventBus.getDefault().post(new AcknowledgeTamperEvent(this));
            }
        } finally {
            busy.set(false);
        }
        else if (!busy.getAndSet(true)) try {
                EventBus.getDefault().post(hasTask() ? new AcceptEvent(task) : new AcceptEvent(actionableItem));
            } finally {
                busy.set(false);
            }
    }

    /**
     * Posts only for tasks issued by this account, the only ones marked deletable.
     */
    public void deleteTask() {
        if (hasTask() && deletable && !busy.getAndSet(true)) try {
            EventBus.getDefault().post(new DeleteTaskEvent(task));
        } finally {
            busy.set(false);
        }
    }

    /**
     * Posts only for a received task that was Accepted when the item was built.
     */
    public void finishTask() {
        if (hasTask() && finishable && !busy.getAndSet(true)) try {
            EventBus.getDefault().post(new FinishTaskEvent(task));
        } finally {
            busy.set(false);
        }
    }
}
