/*
 * Callback that a notification settings page gets from NotificationSettingsData for save, reset,
 * value choice and cancel.
 */
package de.quadato.smokerapp.fragments.notificationsettings;

interface PageCallback {

  void onSave();
  void onReset();
  void onValueSelected(int minValue);
  void onCancel();
}
