/*
 * Calls MessagingService.onMessageReceived directly with a RemoteMessage built from a Bundle, then
 * reads the posted notifications through Robolectric's shadow of the notification manager.
 * receive() first stores "user-1" as the signed-in user and then sends a fire alert for device-7
 * with the given alarm flag and addressee. The two tests set an alarm of "TRUE" for the signed-in
 * user against "false" for another user, checking the channel, the flags and the tap intent.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import de.quadato.smokerapp.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

/** A push message handed to MessagingService posts a notification on the channel its kind names. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Before
    public void forgetCachedPreferences() {
        // The static field outlives a single test, so it is set to null before each one.
        MessagingService.cachedPreferences = null;
    }

    private static List<Notification> receive(String alarm, String userUuid) {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        // The message's userUuid is checked against this stored user: "user-1" gets a tap intent,
        // while "someone-else" gets none (second test).
        MessagingService.saveUserUuid(service, "user-1");
        Bundle data = new Bundle();
        data.putString("title", "Kitchen");
        data.putString("message", "Smoke detected");
        data.putString("type", "FIRE_ALERT");
        data.putString("alarm", alarm);
        data.putString("userUuid", userUuid);
        data.putString("resourceUuid", "device-7");
        // RemoteMessage is built straight from the data Bundle in the shape Firebase delivers it,
        // including the message-id key.
        data.putString("google.message_id", "m1");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void alarmGoesToAlarmChannelAndTapOpensMainActivity() {
        List<Notification> posted = receive("TRUE", "user-1");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Lupus_Alarm", notification.getChannelId());
        // FLAG_INSISTENT makes Android repeat the sound until the notification is cancelled or the
        // notification shade is opened.
        assertTrue((notification.flags & Notification.FLAG_INSISTENT) != 0);
        // It sounds on the alarm stream, so a muted media volume leaves it audible.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(AudioAttributes.USAGE_ALARM, manager.getNotificationChannel("Lupus_Alarm").getAudioAttributes().getUsage());
        // The shadow returns the Intent that the PendingIntent wraps; its "data" extra carries the
        // parsed push as a PushNotification.
        ShadowPendingIntent tap = shadowOf(notification.contentIntent);
        Intent intent = tap.getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        PushNotification extra = (PushNotification) intent.getSerializableExtra("data");
        assertEquals("device-7", extra.getResourceUuid());
    }

    @Test
    public void otherPushGoesToMainChannelAndForeignUserCannotTap() {
        // A non-alarm push for a user other than the stored one goes to the main channel and has
        // no contentIntent, so tapping it does nothing.
        List<Notification> posted = receive("false", "someone-else");
        assertEquals(1, posted.size());
        assertEquals("Lupus", posted.get(0).getChannelId());
        assertNull(posted.get(0).contentIntent);
    }
}
