/*
 * Gathers what PushNotification.show needs for one notification: the accent color, an alarm sound
 * URI with alarm-usage audio attributes, the system NotificationManager and, from API 26, a main
 * and an alarm channel. The constructor sets color, sound and attributes before any channel is
 * made, because createChannel reads them. Each channel is first taken from NotificationChannels
 * and is created only when that returns null, so a Manager built per notification reuses channels
 * already registered.
 */
package push;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.quadato.cloud.R;

import unnamed.NotificationChannels;

final class Manager {
    public final NotificationManager notificationManager;
    public final AudioAttributes alarmAttributes;
    public final Uri alarmSound;
    public final int accentColor;

    /**
     * Like alarmChannel, this is null below API 26 or without a NotificationManager, so show()
     * checks it before reading its id.
     */
    @Nullable
    public NotificationChannel mainChannel;

    @Nullable
    public NotificationChannel alarmChannel;

    public Manager(Context context) {
        super();
        accentColor = context.getResources().getColor(R.color.colorAccent);
        alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarm_sound);
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(AudioAttributes.USAGE_ALARM);
        alarmAttributes = builder.build();

        // May be null, in which case no channels are made and show() skips notify.
        final NotificationManager notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            if ((mainChannel = NotificationChannels.getMainChannel(notificationManager)) == null) {
                mainChannel = createChannel(notificationManager, "Lupus", "Northwind", false);
            }
            if ((alarmChannel = NotificationChannels.getAlarmChannel(notificationManager)) == null) {
                alarmChannel = createChannel(notificationManager, "Lupus_Alarm", "Northwind Alarm", true);
            }
        }
        this.notificationManager = notificationManager;
    }



    @TargetApi(26)
    public final NotificationChannel createChannel(final NotificationManager notificationManager, final String id, final String name, final boolean alarm) {
        final NotificationChannel channel = NotificationChannels.createChannel(id, name);
        channel.setLightColor(accentColor);
        NotificationChannels.enableLights(channel);
        NotificationChannels.enableBadge(channel);
        NotificationChannels.setPublicLockscreen(channel);
        // Only the alarm channel bypasses do-not-disturb and plays the alarm sound.
        if (alarm && alarmSound != null && alarmAttributes != null) {
            NotificationChannels.allowBypassDnd(channel);
            channel.setSound(alarmSound, alarmAttributes);
        }
        // Registered last so the system stores the lights, badge, lockscreen and sound settings
        // applied above.
        notificationManager.createNotificationChannel(channel);
        return channel;
    }
}
