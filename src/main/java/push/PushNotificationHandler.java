/*
 * Lets the current activity react when MessagingService receives a push message.
 */
package push;

public interface PushNotificationHandler {
	void onPushReceived();
}
