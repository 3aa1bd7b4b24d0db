/*
 * Actions the notifications screen offers: managing notifications, or finishing.
 */
package de.quadato.smokerapp.fragments.notifications;

interface NotificationsFragmentCallbacks {
	void manageNotifications();

	void onFinished();
}
