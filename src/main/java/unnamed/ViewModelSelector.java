/*
 * One object implementing three callback interfaces at once, Selector, Predicate and
 * ParametrizedRunnable, over view model, provider, notification, location and week day types. The
 * type index given at construction picks which field or getter select reads and which condition
 * test checks. handle ignores the index and marks a NotificationWrapper as read. Each method casts
 * its argument to the class its branch expects, so a caller must pair an index with the matching
 * element type.
 */
package unnamed;

import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.iotapi.automation.WeekDay;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.manageregistrations.ProviderInfoWrapper;
import de.quadato.smokerapp.fragments.notifications.NotificationWrapper;
import de.quadato.smokerapp.types.CustomLocationEntry;
import de.quadato.smokerapp.types.LocationEntry;

public final class ViewModelSelector implements Selector, Predicate, ParametrizedRunnable {
    /**
     * The explicit case labels of select and test do not overlap. In each method, any index
     * without its own case reaches that method's default branch.
     */
    public final int type;

    public ViewModelSelector(int type) {
        this.type = type;
    }

    @Override // de.quadato.common.types.Selector
    public final Object select(Object obj) {
        // Most indices return a ViewModel's controller manager. 3 reads useProviderDetail, 4 the
        // name and 7 and 8 the UUID of a ProviderInfoWrapper; 5 boxes that wrapper's int hash code
        // into an Integer; 24 reads a NotificationWrapper's uuid field.
        switch (this.type) {
            case 0:
                return ((ViewModel) obj).getControllerManager();
            case 1:
                return ((ViewModel) obj).getControllerManager();
            case 3:
                return ((ProviderInfoWrapper) obj).useProviderDetail;
            case 4:
                return ((ProviderInfoWrapper) obj).getName();
            case 5:
                return ((ProviderInfoWrapper) obj).hashCode();
            case 7:
                return ((ProviderInfoWrapper) obj).getUuid();
            case 8:
                return ((ProviderInfoWrapper) obj).getUuid();
            case 11:
                return ((ViewModel) obj).getControllerManager();
            case 12:
                return ((ViewModel) obj).getControllerManager();
            case 13:
                return ((ViewModel) obj).getControllerManager();
            case 14:
                return ((ViewModel) obj).getControllerManager();
            case 15:
                return ((ViewModel) obj).getControllerManager();
            case 17:
                return ((ViewModel) obj).getControllerManager();
            case 18:
                return ((ViewModel) obj).getControllerManager();
            case 19:
                return ((ViewModel) obj).getControllerManager();
            case 20:
                return ((ViewModel) obj).getControllerManager();
            case 21:
                return ((ViewModel) obj).getControllerManager();
            case 22:
                return ((ViewModel) obj).getControllerManager();
            case 24:
                return ((NotificationWrapper) obj).uuid;
            case 25:
                return ((ViewModel) obj).getControllerManager();
            case 28:
                return ((ViewModel) obj).getControllerManager();
            // Covers every index without its own case, such as 2, 23, 26 and 27, and expects a
            // WeekDay, returning its short string.
            default:
                return ((WeekDay) obj).toShortString();
        }
    }

    @Override // de.quadato.common.types.ParametrizedRunnable
    public final void handle(Object obj) {
        // Throws ClassCastException for any other argument type, whatever the index.
        NotificationWrapper notificationWrapper = (NotificationWrapper) obj;
        // Already-read entries return early, so calling handle twice raises only one change
        // notification; the flag is set before notifyPropertyChanged so observers see read as
        // true.
        if (notificationWrapper.read) {
            return;
        }
        notificationWrapper.read = true;
        notificationWrapper.notifyPropertyChanged(278);
    }

    @Override // de.quadato.common.types.Predicate
    public final boolean test(Object obj) {
        // 2, 6 and 9 all test useProviderDetail and so agree for the same wrapper. 16 is true only
        // for CustomLocationEntry instances and false for other LocationEntry objects, including
        // null.
        switch (this.type) {
            case 2:
                return ((ProviderInfoWrapper) obj).useProviderDetail;
            case 6:
                return ((ProviderInfoWrapper) obj).useProviderDetail;
            case 9:
                return ((ProviderInfoWrapper) obj).useProviderDetail;
            case 10:
                return ((ProviderInfoWrapper) obj).differsFromProvider();
            case 16:
                return (LocationEntry) obj instanceof CustomLocationEntry;
            // Any other index, 0 for instance, reads a NotificationWrapper's read flag, so once
            // handle has run on a wrapper this returns true for it.
            default:
                return ((NotificationWrapper) obj).read;
        }
    }
}
