/*
 * Runnable that calls one of two static DelayMetCommandHandler methods on the stored handler,
 * picked by mode.
 */
package unnamed;

import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

public final class DelayMetRunnable implements Runnable {
    public final int mode;
    public final DelayMetCommandHandler handler;

    public DelayMetRunnable(final DelayMetCommandHandler delayMetCommandHandler, final int mode) {
        this.mode = mode;
        this.handler = delayMetCommandHandler;
    }

    @Override
    public final void run() {
        // Modes 2 and 3 call a; modes 0 and 1, and any other value, call b. So the behaviour
        // changes only with whether mode is 2 or 3.
        switch (mode) {
            case 0:
                DelayMetCommandHandler.b(handler);
                break;
            case 1:
                DelayMetCommandHandler.b(handler);
                break;
            case 2:
                DelayMetCommandHandler.a(handler);
                break;
            case 3:
                DelayMetCommandHandler.a(handler);
                break;
            default:
                DelayMetCommandHandler.b(handler);
                break;
        }
    }
}
