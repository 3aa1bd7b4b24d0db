/*
 * Long-press handler that posts an UnlockDashboardEvent on the default EventBus, whatever type was
 * given.
 */
package unnamed;

import android.view.View;

import de.quadato.smokerapp.fragments.dashboard.UnlockDashboardEvent;

import org.greenrobot.eventbus.EventBus;

public final class UnlockDashboardLongClickListener implements View.OnLongClickListener {
    public final int type;

    public UnlockDashboardLongClickListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                EventBus.getDefault().post(new UnlockDashboardEvent());
                // Returning true consumes the long press, so no click is performed after it.
                return true;
            default:
                EventBus.getDefault().post(new UnlockDashboardEvent());
                return true;
        }
    }
}
