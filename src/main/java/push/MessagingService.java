package push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.util.StringUtil;

public class MessagingService extends FirebaseMessagingService {
	@Nullable
	public static SharedPreferences cachedPreferences;

	@Nullable
	public static SharedPreferences getPreferences(final Context context) {
		if (cachedPreferences == null) {
			if (context == null) {
				return null;
			}
			// The application context is used so the cached preferences do not keep an activity or
			// service alive.
			final Context appContext = context.getApplicationContext();
			cachedPreferences = appContext.getSharedPreferences(MessagingService.class.getSimpleName(), Context.MODE_PRIVATE);
		}
		return cachedPreferences;
	}

	/**
	 * Stores the user uuid only when it differs from the stored one; a null uuid is stored as
	 * well, which clears the entry.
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
	 * Unlike the uuid, a null token is ignored and never clears the stored one.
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
		// Builds the data map from the message bundle, leaving out the transport keys
		if (message.b == null) {
			final ArrayMap<String, String> data = new ArrayMap<>();
			final BaseBundle bundle = message.a;
			for (final String key : bundle.keySet()) {
				final Object value = bundle.get(key);
				if (value instanceof String) {
					// Only string values survive; keys with the google. or gcm. prefix and the
					// from, message_type and collapse_key entries are left out.
					if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
							&& !key.equals("message_type") && !key.equals("collapse_key")) {
						data.put(key, (String) value);
					}
				}
			}
			message.b = data;
		}
		final PushNotification pushNotification = new PushNotification(message.b);
		final Activity activity = ApplicationContextProvider.getCurrentActivity();
		// The current activity is told first; the notification is still shown either way.
		if (activity instanceof PushNotificationHandler) {
			((PushNotificationHandler) activity).onPushReceived();
		}
		pushNotification.show(getBaseContext());
    }

	@Override
	public final void e(final @NonNull String token) {
		saveToken(getApplicationContext(), token);
	}
}
