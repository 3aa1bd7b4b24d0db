/*
 * Posts an event on the default EventBus, picked by kind. Kind 0 goes through
 * CoreUtils.postFragmentEvent with "GoBackwards"; any other kind posts a new DeleteAccountEvent.
 */
package unnamed;

import de.quadato.smokerapp.core.api.events.DeleteAccountEvent;

import org.greenrobot.eventbus.EventBus;

public final class EventPostRunnable implements Runnable {
  public final int kind;

  public EventPostRunnable(int kind) {
    this.kind = kind;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        CoreUtils.postFragmentEvent("GoBackwards", EventBus.getDefault());
        break;
      default: {
        EventBus.getDefault().post(new DeleteAccountEvent());
      }
    }
  }
}
