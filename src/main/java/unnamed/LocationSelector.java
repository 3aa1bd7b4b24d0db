/*
 * A single class acts as both a selector and a predicate, with kind choosing the selection. It can
 * trim a string, read a tenant's move-in or move-out date, or read the account, current item or
 * controller manager of a view model. test ignores kind and checks whether a location entry is a
 * custom one.
 */
package unnamed;

import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.types.CustomLocationEntry;
import de.quadato.smokerapp.types.LocationEntry;

public final class LocationSelector implements Selector, Predicate {
    public final int kind;
    public LocationSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object select(Object obj) {
        // Kinds 0, 9, 16, 25 and 26 have their own results; every other value, including 6 and
        // anything outside 0 to 28, returns the controller manager.
        switch (kind) {
            case 0:
                // Kind 0 expects a String input, while the other cases cast to ViewModel or
                // TenantInfo, so input of the wrong type throws ClassCastException.
                return StringUtil.trimWhitespace((String) obj);
            case 1:
                return ((ViewModel) obj).getControllerManager();
            case 2:
                return ((ViewModel) obj).getControllerManager();
            case 3:
                return ((ViewModel) obj).getControllerManager();
            case 4:
                return ((ViewModel) obj).getControllerManager();
            case 5:
                return ((ViewModel) obj).getControllerManager();
            case 6:
            default:
                return ((ViewModel) obj).getControllerManager();
            case 7:
                return ((ViewModel) obj).getControllerManager();
            case 8:
                return ((ViewModel) obj).getControllerManager();
            case 9:
                return ((ViewModel) obj).getAccount();
            case 10:
                return ((ViewModel) obj).getControllerManager();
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
            case 16:
                return ((ViewModel) obj).getCurrentItem();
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
            case 23:
                return ((ViewModel) obj).getControllerManager();
            case 24:
                return ((ViewModel) obj).getControllerManager();
            case 25:
                // Kinds 25 and 26 take a TenantInfo rather than a ViewModel: 25 yields the
                // move-out date and 26 the move-in date.
                return ((TenantInfo) obj).getMoveOutDate();
            case 26:
                return ((TenantInfo) obj).getMoveInDate();
            case 27:
                return ((ViewModel) obj).getControllerManager();
            case 28:
                return ((ViewModel) obj).getControllerManager();
        }
    }

    @Override
    public final boolean test(Object obj) {
        // A null input gives false, and a non-null object that is not a LocationEntry throws
        // ClassCastException.
        return (LocationEntry) obj instanceof CustomLocationEntry;
    }
}
