/*
 * Posts a new revoke-device event to the default event bus each time it runs.
 */
package unnamed;

import de.quadato.smokerapp.datasetviews.deviceinfoview.RevokeDeviceEvent;

import org.greenrobot.eventbus.EventBus;

public final class RevokeDeviceRunnable implements Runnable {
  @Override
  public final void run() {
    EventBus.getDefault().post(new RevokeDeviceEvent());
  }
}
