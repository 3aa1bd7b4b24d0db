/*
 * Callback adapter whose payload takes a different type depending on method and mode. It is a view
 * model for alarm loading, a navigation item or device for tile matching, and a push notification
 * or path string for selection with side effects. A mismatched payload type fails with
 * ClassCastException.
 */
package unnamed;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.types.ParametrizedRunnable2;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.smokerapp.core.api.events.GetDeviceEvent;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.TileDefinition;
import de.quadato.smokerapp.core.model.ViewModel;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

import push.PushNotification;

public final class ViewModelCallback implements ParametrizedRunnable2, Predicate, Selector {
    public final int mode;
    public final Serializable payload;

    public ViewModelCallback(Serializable payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    /**
     * Ignores mode and forwards the loaded alarm collection and any error to the payload view
     * model.
     */
    @Override
    public final void apply(Object arg1, Object arg2) {
        ((ViewModel) this.payload).onAlarmsLoaded((ReadOnlyCollection) arg1, (Throwable) arg2);
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 1:
                // Mode 1 matches tiles whose resource uuid equals the navigation item's uuid;
                // every other mode compares against the device payload's uuid.
                return StringUtil.equalsNullSafe(
                        ((TileDefinition) obj).getResourceUuid(),
                        ((NavigationItem) this.payload).getUuid());
            default:
                return StringUtil.equalsNullSafe(
                        ((TileDefinition) obj).getResourceUuid(), ((Device) this.payload).getUuid());
        }
    }

    @Override
    public final Object select(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    // Mode 0 ignores its argument and posts a request for the notification's
                    // device on the default EventBus, while other modes navigate the given view
                    // model to the payload path. Both branches return null, so only their side
                    // effects matter.
                    EventBus.getDefault().post(new GetDeviceEvent(((PushNotification) this.payload).getResourceUuid(), true));
                    return null;
                }
            default:
                {
                    ((ViewModel) obj).getNavigation().navigateToFullPath((String) this.payload);
                    return null;
                }
        }
    }
}
