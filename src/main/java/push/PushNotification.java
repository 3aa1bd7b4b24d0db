/*
 * Holds one push message parsed from its key/value data and turns it into a system notification.
 * The map constructor copies known keys into fields. show needs message text; it builds the
 * notification from title and message, picks the alarm or main channel, sound and priority by the
 * alarm flag, and posts it through a Manager made for that call. A tap action carrying this object
 * under the key "data" is added only when the message's userUuid equals the one MessagingService
 * stored.
 */
package push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import de.quadato.cloud.R;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.notifications.EventType;
import de.quadato.smokerapp.MainActivity;

import java.io.Serializable;
import java.util.Locale;

public final class PushNotification implements Serializable {

	private static final long serialVersionUID = -584600005455224L;

	@NonNull
	private String title = "";

	@NonNull
	private String message = "";

	@NonNull
	private String resourceType;

	@NonNull
	private String accountUuid = "";

	@NonNull
	private String resourceUuid = "";

	@Nullable
	private String fullPath;

	@NonNull
	private String location;

	@NonNull
	private EventType type;

	/**
	 * True only when the data's "alarm" value is "true" in any letter case.
	 */
	private boolean alarm;

	@NonNull
	private String email;

	public PushNotification() {}

	@NonNull
	public final EventType getType() {
		return type;
	}

	public final void show(final Context context) {
		if (context == null) {
			return;
		}

		if (!StringUtil.hasText(message == null ? "" : message)) {
			// Without message text no notification is shown
			return;
		}

		final Manager manager = new Manager(context);
		// The cast keeps the low 32 bits of the time, so ids repeat about every 49.7 days (2^32
		// ms) and may be negative. Two posts in the same millisecond share an id, and the later
		// one replaces the earlier.
		final int notificationId = (int) System.currentTimeMillis();
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		builder.setContentTitle(title == null ? "" : title);
		builder.setContentText(message == null ? "" : message);
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message == null ? "" : message));
		builder.setAutoCancel(true);

		SharedPreferences sharedPref = MessagingService.getPreferences(context);
		final String accountUuid = sharedPref == null ? null : sharedPref.getString("USER_UUID", null);
		if (StringUtil.equalsNullSafe(accountUuid, getAccountUuid())) {
			final Bundle bundle = new Bundle();
			bundle.putSerializable("data", this);

			builder.setCategory(Intent.CATEGORY_DEFAULT);
			final Intent intent = new Intent(context, MainActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle);
			int flag;
			// FLAG_IMMUTABLE exists from API 23, and Android 12 and later require a mutability
			// flag, so getActivity would throw without it there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
			} else {
				flag = PendingIntent.FLAG_UPDATE_CURRENT;
			}

			// The notification's id as request code gives each notification its own pending intent,
			// so its extras stay those of that notification.
			final PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flag);
			builder.setContentIntent(pendingIntent);
		}

		boolean alarm = this.alarm;

		// From API 26 the channel's sound, lights and importance apply, and the per-notification
		// settings below only matter on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel;
			if (alarm) {
				channel = manager.alarmChannel;
			} else {
				channel = manager.mainChannel;
			}
			if (channel != null) {
				builder.setChannelId(channel.getId());
			}
		}

		if (alarm) {
			builder.setSound(manager.alarmSound);
			builder.setCategory(NotificationCompat.CATEGORY_ALARM);
			builder.setPriority(NotificationCompat.PRIORITY_MAX);
			builder.setOngoing(false);
		} else {
			builder.setPriority(NotificationCompat.PRIORITY_HIGH);
			builder.setOngoing(false);
		}
		builder.setColorized(true);
		builder.setLights(manager.accentColor, 1000, 1000);

		builder.setSmallIcon(R.drawable.ic_launcher_foreground);

		Notification notification = builder.build();
		// Non-alarm notifications add the default sound, while alarms keep the alarm sound set on
		// the builder.
		notification.defaults |= alarm ? 0 : Notification.DEFAULT_SOUND;
		if (alarm) {
			// An insistent alarm repeats its sound until the notification is cancelled or the
			// shade is opened.
			notification.flags |= Notification.FLAG_INSISTENT;
		}
		final NotificationManager notificationManager = manager.notificationManager;
		if (notificationManager != null) {
			notificationManager.notify(notificationId, notification);
		}
	}

	@NonNull
	public final String getAccountUuid() {
		return accountUuid == null ? "" : accountUuid;
	}

	@Nullable
	public final String getFullPath() {
		return fullPath;
	}

	@NonNull
	public final String getResourceUuid() {
		return resourceUuid == null ? "" : resourceUuid;
	}

	/**
	 * Keys match exactly and case-sensitively, unknown keys are skipped, and a key with a null
	 * value sets its field to null. Example: {"alarm":"TRUE","message":"Hi"} gives alarm true,
	 * message "Hi" and title "".
	 */
	public PushNotification(ArrayMap<String, String> data) {
		this();

		if (data != null) {
			for(final String key : data.keySet()) {
				switch (key) {
					case "email":
						email = data.get(key);
						break;
					case "alarm":
						String boolAsString = data.get(key);
						if (boolAsString != null) {
							// Locale.ROOT keeps lower-casing independent of the device language,
							// and "yes" or "1" gives false.
							alarm = "true".equals(boolAsString.toLowerCase(Locale.ROOT));
						} else {
							alarm = false;
						}
						break;
					case "type":
						type = EventType.Parse(data.get(key));
						break;
					case "fullPath":
						fullPath = data.get(key);
						break;
					case "userUuid":
						accountUuid = data.get(key);
						break;
					case "resourceUuid":
						resourceUuid = data.get(key);
						break;
					case "location":
						location = data.get(key);
						break;
					case "title":
						title = data.get(key);
						break;
					case "message":
						message = data.get(key);
						break;
					default:
				}
			}
		}
	}
}
