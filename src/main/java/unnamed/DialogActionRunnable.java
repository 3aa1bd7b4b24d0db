/*
 * Runs one of two deferred UI actions chosen by an int code. Code 1 notifies a view-model payload
 * that alarms changed. Any other code shows a new register-device dialog copied from the payload's
 * device uuid and id.
 */
package unnamed;

import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.registerdevicedialog.RegisterDeviceDialog;

public final class DialogActionRunnable implements Runnable {
  public final int action;

  public final Object payload;

  public DialogActionRunnable(Object value, int action) {
    this.action = action;
    this.payload = value;
  }

  @Override
  public final void run() {
    // The payload's runtime type must match the code, or the cast throws ClassCastException.
    if(action != 1) {
      RegisterDeviceDialog dialog = (RegisterDeviceDialog) payload;
      CustomDialogFragment.showDialog(new RegisterDeviceDialog(dialog.deviceUuid, dialog.deviceId));
    } else {
      ((ViewModel) payload).notifyAlarmsChanged();
    }

  }
}
