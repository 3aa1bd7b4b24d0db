/*
 * Combined selector and predicate whose kind chooses one mapping or test from a fixed table.
 * select mostly pulls the account or controller manager out of a ViewModel, or a location name,
 * grantee, device id, email or action text out of a domain object, while two kinds wrap their
 * input in a new object. test has its own table: kind 4 checks for report automations and every
 * other kind checks for an AutomationWrapper with null text.
 */
package unnamed;

import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.iotapi.aggregator.AccountPermission;
import de.quadato.iotapi.aggregator.DeviceInfo;
import de.quadato.iotapi.aggregator.RevocableSharedResourcePermission;
import de.quadato.iotapi.aggregator.TaskAction;
import de.quadato.iotapi.automation.Automation;
import de.quadato.iotapi.automation.AutomationAction;
import de.quadato.iotapi.permissions.Permission;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.TaskActionConverter;
import de.quadato.smokerapp.fragments.reportautomations.AutomationWrapper;
import de.quadato.smokerapp.fragments.revoke.RevocablePermission;

import java.util.Locale;

public final class ItemSelector implements Selector, Predicate {
    public final int kind;

    public ItemSelector(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object select(final Object obj) {
        // Kinds 4 and 5 have no case here and fall to the default branch, as does any value above
        // 28. The input must match the cast for the chosen kind, or a ClassCastException is
        // thrown.
        switch (kind) {
            case 0:
                return ((ViewModel) obj).getAccount();
            case 1:
                return ((ViewModel) obj).getAccount();
            case 2:
                return ((ViewModel) obj).getControllerManager();
            case 3:
                return ((ViewModel) obj).getControllerManager();
            case 6:
                return ((ViewModel) obj).getAccount();
            case 7:
                // Kinds 7 and 16 allocate a new wrapper on every call, so two selects on the same
                // item return distinct objects.
                return new AutomationWrapper((Automation) obj);
            case 8:
                return ((Permission) obj).getName();
            case 9:
                return ((ViewModel) obj).getAccount();
            case 10:
                return ((RevocablePermission) obj).getLocationName();
            case 11:
                return ((RevocablePermission) obj).getLocationName();
            case 12:
                return ((RevocablePermission) obj).getLocationName();
            case 13:
                return ((RevocablePermission) obj).getLocationName();
            case 14:
                return ((RevocablePermission) obj).getGrantee();
            case 15:
                // The key for kind 15 is the object's toString output.
                return ((RevocableSharedResourcePermission) obj).toString();
            case 16:
                return new RevocablePermission((RevocableSharedResourcePermission) obj);
            case 17:
                return ((ViewModel) obj).getAccount();
            case 18:
                return ((ViewModel) obj).getAlarmsCollection();
            case 19:
                final AccountPermission permission = (AccountPermission)obj;

                // Lowercasing with Locale.ROOT gives the same key whatever the device language, so
                // emails differing only in letter case map to one value. Null account details or a
                // null email throw NullPointerException here.
                return permission.getAccountDetails().getEmail().toLowerCase(Locale.ROOT);
            case 20:
                return ((ViewModel) obj).getAccount();
            case 21:
                return ((DeviceInfo) obj).getDeviceId();
            case 22:
                return TaskActionConverter.getActionText((TaskAction) obj);
            case 23:
                return ((ViewModel) obj).getControllerManager();
            case 24:
                return ((ViewModel) obj).getControllerManager();
            case 25:
                return ((ViewModel) obj).getControllerManager();
            case 26:
                return ((ViewModel) obj).getControllerManager();
            case 27:
                return ((ViewModel) obj).getControllerManager();
            case 28:
                return ((ViewModel) obj).getControllerManager();
            default:
                return ((ViewModel) obj).getControllerManager();
        }
    }

    @Override
    public final boolean test(Object obj) {
        // matches is always true, so kind 4 yields true when the action is Report and false
        // otherwise.
        final boolean matches = true;
        boolean result = false;

        switch (kind) {
            case 4:
                result = ((Automation) obj).getAction() == AutomationAction.Report ? matches : result;
                break;
            default:
                // For every kind except 4 the input must be an AutomationWrapper, and the test
                // passes only when its text field is null.
                if (((AutomationWrapper) obj).text == null){
                    result = true;
                }
                break;
        }

        return result;
    }
}
