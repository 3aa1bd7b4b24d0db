/*
 * Groups several callback interfaces in one class keyed by a mode number. As a Firebase component
 * factory, the mode picks which registrar factory builds a component. As a selector, it picks a
 * mapping from device trees, alarms, view models, automations or scan entries. As a predicate, it
 * picks a filter for automations, wrappers or heartbeat events, and as a text formatter it picks
 * how an item becomes a Spannable. Each method reads the same field but gives the numbers its own
 * meaning, and every cast follows the mode, so a mismatched argument throws ClassCastException.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.automation.Automation;
import de.quadato.iotapi.automation.AutomationAction;
import de.quadato.iotapi.devices.DeviceTree;
import de.quadato.iotapi.devices.HeartbeatEvent;
import de.quadato.iotapi.devices.RadioScanEntry;
import de.quadato.iotapi.devices.RadioScanEntryFactory;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.alarms.DeviceAlarmWrapper;
import de.quadato.smokerapp.fragments.armingautomations.AutomationWrapper;
import de.quadato.smokerapp.fragments.dashboard.EditTileAction;
import de.quadato.views.popup.AdapterTextFormatter;


public final class TypeSwitchAdapter implements Selector, Predicate, AdapterTextFormatter, ComponentFactory {
    /**
     * Fixed at construction and read by every method; values without a case in a switch fall to
     * that switch's default branch.
     */
    public final int mode;

    public TypeSwitchAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Modes 0 to 2 and 4 to 13 forward the container to a private registrar lambda looked up
        // by class and name; mode 14 and any value outside 0 to 13 use the sessions registrar's
        // last lambda.
        switch (this.mode) {
            case 0:
                return PrivateMembers.invoke(ExecutorsRegistrar.class, "lambda$getComponents$4", null, componentContainer);
            case 1:
                return PrivateMembers.invoke(ExecutorsRegistrar.class, "lambda$getComponents$5", null, componentContainer);
            case 2:
                return PrivateMembers.invoke(ExecutorsRegistrar.class, "lambda$getComponents$6", null, componentContainer);
            // Unlike every other mode here, this case does not use the container.
            case 3:
                // Mode 3 returns the shared UI executor.
                return UiExecutor.INSTANCE;
            case 4:
                return PrivateMembers.invoke(TransportRegistrar.class, "lambda$getComponents$0", null, componentContainer);
            case 5:
                return PrivateMembers.invoke(TransportRegistrar.class, "lambda$getComponents$1", null, componentContainer);
            case 6:
                return PrivateMembers.invoke(TransportRegistrar.class, "lambda$getComponents$2", null, componentContainer);
            case 7:
                return PrivateMembers.invoke(FirebaseInstallationsRegistrar.class, "lambda$getComponents$0", null, componentContainer);
            case 8:
                return PrivateMembers.invoke(DefaultUserAgentPublisher.class, "lambda$component$0", null, componentContainer);
            case 9:
                // Modes 9 to 14 are the sessions registrar's factories in their order; the served
                // firebase-sessions 1.0.2 has only the first.
                return PrivateMembers.invoke(FirebaseSessionsRegistrar.class, "getComponents$lambda-0", null, componentContainer);
            case 10:
                return PrivateMembers.invoke(FirebaseSessionsRegistrar.class, "getComponents$lambda-1", null, componentContainer);
            case 11:
                return PrivateMembers.invoke(FirebaseSessionsRegistrar.class, "getComponents$lambda-2", null, componentContainer);
            case 12:
                return PrivateMembers.invoke(FirebaseSessionsRegistrar.class, "getComponents$lambda-3", null, componentContainer);
            case 13:
                return PrivateMembers.invoke(FirebaseSessionsRegistrar.class, "getComponents$lambda-4", null, componentContainer);
            default:
                return PrivateMembers.invoke(FirebaseSessionsRegistrar.class, "getComponents$lambda-5", null, componentContainer);
        }
    }

    @Override
    public final Object select(Object obj) {
        // Modes 1 to 10 each wrap a DeviceAlarm, and modes 11, 12, 19 to 21 and 23 to 28 each
        // return the view model's controller manager.
        switch (this.mode) {
            case 0:
                return ((DeviceTree) obj).getDeviceId();
            case 1:
                return new DeviceAlarmWrapper((DeviceAlarm) obj);
            case 2:
                return new DeviceAlarmWrapper((DeviceAlarm) obj);
            case 3:
                return new DeviceAlarmWrapper((DeviceAlarm) obj);
            case 4:
                return new DeviceAlarmWrapper((DeviceAlarm) obj);
            case 5:
                return new DeviceAlarmWrapper((DeviceAlarm) obj);
            case 6:
                return new DeviceAlarmWrapper((DeviceAlarm) obj);
            case 7:
                return new DeviceAlarmWrapper((DeviceAlarm) obj);
            case 8:
                return new DeviceAlarmWrapper((DeviceAlarm) obj);
            case 9:
                return new DeviceAlarmWrapper((DeviceAlarm) obj);
            case 10:
                return new DeviceAlarmWrapper((DeviceAlarm) obj);
            case 11:
                return ((ViewModel) obj).getControllerManager();
            case 12:
                return ((ViewModel) obj).getControllerManager();
            case 15:
                return new AutomationWrapper((Automation) obj);
            case 19:
                return ((ViewModel) obj).getControllerManager();
            case 20:
                return ((ViewModel) obj).getControllerManager();
            case 21:
                return ((ViewModel) obj).getControllerManager();
            case 22:
                return ((RadioScanEntry) obj).getDeviceId();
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
            // Modes 13, 14 and 16 to 18 have no case of their own and reach this default, as do
            // values below 0 or above 28; it expects a String and builds a scan entry from it.
            default:
                return RadioScanEntryFactory.create((String) obj);
        }
    }

    // AdapterTextFormatter
    @Override
    public final Spannable format(Object obj) {
        // Mode 0 formats an edit tile action; every other mode expects a String and wraps it in a
        // SpannableString.
        switch (this.mode) {
            case 0:
                return EditTileAction.toSpannable((EditTileAction) obj);
            default:
                return new SpannableString((String) obj);
        }
    }

    @Override
    public final boolean test(Object obj) {
        // result starts true, so modes 13 and 14 only clear it when their condition fails.
        boolean result = true;
        switch (this.mode) {
            case 13:
                Automation automation = (Automation) obj;
                // Mode 13 accepts only automations whose action is Arm or Disarm and rejects every
                // other action; a null automation throws NullPointerException.
                if (automation.getAction() != AutomationAction.Arm
                        && automation.getAction() != AutomationAction.Disarm) {
                    result = false;
                }
                return result;

            case 14:
                AutomationWrapper automationWrapper = (AutomationWrapper) obj;
                // Mode 14 accepts a wrapper only when it is non-null and its text is null; a null
                // wrapper is rejected rather than causing a throw.
                if (automationWrapper == null || automationWrapper.text != null) {
                    result = false;
                }
                return result;
            case 16:
                {
                    // Mode 16, mode 17 and every other mode accept a heartbeat event whose event
                    // type equals "SENSOR_DATA"; they differ only in the argument order passed to
                    // equalsNullSafe.
                    return StringUtil.equalsNullSafe(
                            ((HeartbeatEvent) obj).getEventType(), "SENSOR_DATA");
                }

            case 17:
                {
                    return StringUtil.equalsNullSafe(
                            "SENSOR_DATA", ((HeartbeatEvent) obj).getEventType());
                }

            default:
                {
                    return StringUtil.equalsNullSafe(
                            "SENSOR_DATA", ((HeartbeatEvent) obj).getEventType());
                }
        }
    }
}
