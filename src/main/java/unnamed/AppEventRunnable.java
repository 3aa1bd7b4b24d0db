package unnamed;

import de.quadato.smokerapp.core.api.events.LogoutEvent;
import de.quadato.smokerapp.core.api.events.RegisterForPushEvent;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * kind selects the action: 0 logs out, 1 refreshes navigation, and anything else requests push
 * registration.
 */
public final class AppEventRunnable implements Runnable {
    public final int kind;

    public AppEventRunnable(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The session is marked logged out and cleared before LogoutEvent is posted, so
                // subscribers already see the signed-out state.
                UserPoolHelper.getUserPool().setLoggedIn(false);
                UserPoolHelper.clearSession();
                EventBus.getDefault().post(new LogoutEvent());
                return;
            case 1:
                ViewModel.refreshNavigation();
                return;
            default:
                // Reading the instance is kept but its value is never used.
                ViewModel viewModel = ViewModel.instance;
                EventBus.getDefault().post(new RegisterForPushEvent());
                return;
        }
    }
}
