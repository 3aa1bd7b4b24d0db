/*
 * Static helpers that each wrap one platform call for notification channels or job scheduling:
 * setting channel flags, creating a high-importance channel, looking channels up by fixed ids,
 * building and enqueuing a JobWorkItem, and starting a foreground service. Most channel settings
 * take effect only if applied before the channel is registered with the NotificationManager, and
 * the lookups return null while no channel with that id exists.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;

public final class NotificationChannels {

    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void setPublicLockscreen(NotificationChannel channel) {
        // Public visibility shows full content on the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void allowBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }

    public static NotificationChannel getMainChannel(NotificationManager notificationManager) {
        // Looks up the main channel by its fixed id.
        return notificationManager.getNotificationChannel("Lupus");
    }

    public static NotificationChannel createChannel(final String id, final CharSequence name) {
        // The importance cannot be raised later by the app once the channel exists.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static JobWorkItem createJobWorkItem(final Intent intent) {
        // The intent becomes the work delivered to the job's service when this item is dequeued.
        return new JobWorkItem(intent);
    }

    public static void enableLights(final NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void enqueueJob(final JobScheduler jobScheduler, final JobInfo jobInfo,
                                  final JobWorkItem workItem) {
        // If a job with the same id is already scheduled or running, the work item is added to it
        // instead of scheduling a second job.
        jobScheduler.enqueue(jobInfo, workItem);
    }

    public static void startForegroundIntent(final Context context, final Intent intent) {
        // On API 26 and later the started service must call startForeground within a short time
        // limit, or the system stops it and reports an error.
        context.startForegroundService(intent);
    }

    public static NotificationChannel getAlarmChannel(NotificationManager notificationManager) {
        // Alarm notifications use a separate channel id, so their settings are kept apart from the
        // main channel's.
        return notificationManager.getNotificationChannel("Lupus_Alarm");
    }
}
