/*
 * Receives Firebase Cloud Messaging callbacks and owns a private SharedPreferences store used
 * across the push package. Each data message becomes a PushNotification. If the current activity
 * implements PushNotificationHandler it is told, and then the notification is shown. New tokens
 * and the user UUID are saved in the store, and PushNotification.show reads that UUID back to
 * decide whether a tap opens MainActivity.
 */
package push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.util.StringUtil;

public class MessagingService extends FirebaseMessagingService {
	/**
	 * Filled by the first getPreferences call with a non-null context and kept for the life of the
	 * process.
	 */
	@Nullable
	public static SharedPreferences cachedPreferences;

	/**
	 * Returns null only while nothing is cached and context is null. The application context keeps
	 * the cache from holding an activity.
	 */
	@Nullable
	public static SharedPreferences getPreferences(final Context context) {
		if (cachedPreferences == null) {
			if (context == null) {
				return null;
			}
			final Context appContext = context.getApplicationContext();
			cachedPreferences = appContext.getSharedPreferences(MessagingService.class.getSimpleName(), Context.MODE_PRIVATE);
		}
		return cachedPreferences;
	}

	/**
	 * Writes only when the value changes. A null uuid removes the key, since putString with null
	 * acts as remove.
	 */
	public static void saveUserUuid(final Context context, @Nullable final String uuid) {
		SharedPreferences sharedPref = getPreferences(context);
		if (sharedPref != null) {
			if (!StringUtil.equalsNullSafe(uuid, sharedPref.getString("USER_UUID", null))) {
				SharedPreferences.Editor prefsEditor = sharedPref.edit();
				prefsEditor.putString("USER_UUID", uuid);
				prefsEditor.apply();
			}
		}
	}

	/**
	 * Unlike saveUserUuid, a null token is ignored and never clears the stored one.
	 */
	public static void saveToken(final Context context, final String token) {
		SharedPreferences sharedPref = getPreferences(context);
		if (sharedPref != null) {
			if (token != null && !StringUtil.equalsNullSafe(sharedPref.getString("TOKEN_KEY", null), token)) {
				SharedPreferences.Editor prefsEditor = sharedPref.edit();
				prefsEditor.putString("TOKEN_KEY", token);
				prefsEditor.apply();
			}
		}
	}

    @Override
    public final void onMessageReceived(final @NonNull RemoteMessage message) {
		// getData() builds the data map from the message bundle once, leaving out the transport keys
		final PushNotification pushNotification = new PushNotification((ArrayMap<String, String>) message.getData());
		final Activity activity = ApplicationContextProvider.getCurrentActivity();
		if (activity instanceof PushNotificationHandler) {
			((PushNotificationHandler) activity).onPushReceived();
		}
		pushNotification.show(getBaseContext());
    }

	@Override
	public final void onNewToken(final @NonNull String token) {
		saveToken(getApplicationContext(), token);
	}
}
