/*
 * Posts a new ReloadEvent to the default EventBus when run, unless mode is 1, in which case run
 * does nothing.
 */
package unnamed;

import de.quadato.smokerapp.core.api.events.ReloadEvent;

import org.greenrobot.eventbus.EventBus;

public final  class ReloadEventRunnable implements Runnable {

    public final int mode;

    public ReloadEventRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Mode 0 and any value other than 1 post the same event.
        switch (mode) {
            case 0:
                EventBus.getDefault().post(new ReloadEvent());
                return;
            case 1:
                return;
            default:
                EventBus.getDefault().post(new ReloadEvent());
                return;
        }
    }
}
