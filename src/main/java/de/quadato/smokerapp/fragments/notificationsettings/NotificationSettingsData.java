/*
 * Holds the state of one notification settings page for data binding and forwards each user action
 * to a PageCallback. The page's owner sets callback and the public fields, then the bound view
 * calls cancel, save, selectValue or reset. With no callback set, every action is ignored.
 */
package de.quadato.smokerapp.fragments.notificationsettings;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;

import de.quadato.iotapi.notifications.NotificationPreferences;

public final class NotificationSettingsData extends BaseObservable {

  public String key;
  public String label;
  public NotificationPreferences preferences;
  public String summary;
  public int minValue;
  public int selectedValue = 0;

  public PageCallback callback;
  public String ownerUuid;
  public String companyUuid;
  public String resourceUuid;
  /** Push restriction flags of the device, and the one of them that is described. */
  public int pushRestrictions;
  public int pushRestriction;

  public final void cancel() {
    if (callback != null) {
      callback.onCancel();
    }
  }

  public final void save() {
    if (callback != null) {
      callback.onSave();
    }
  }

  /**
   * A null value is dropped, so the callback only ever receives an unboxed int.
   */
  public final void selectValue(@Nullable Integer minValue) {
    if (callback != null && minValue != null) {
      callback.onValueSelected(minValue);
    }
  }

  public final void reset() {
    if (callback != null) {
      callback.onReset();
    }
  }
}
