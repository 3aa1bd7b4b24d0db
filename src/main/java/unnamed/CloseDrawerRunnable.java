/*
 * Posts a new CloseNavigationDrawerEvent to the default EventBus each time it runs, and keeps no
 * state.
 */
package unnamed;

import de.quadato.smokerapp.core.api.events.CloseNavigationDrawerEvent;

import org.greenrobot.eventbus.EventBus;

public final class CloseDrawerRunnable implements Runnable {

  @Override
  public final void run() {
    EventBus.getDefault().post(new CloseNavigationDrawerEvent());
  }
}
