package unnamed;

import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.iotapi.notifications.EventType;
import de.quadato.smokerapp.core.AddressFinder;
import de.quadato.smokerapp.core.PathValidator;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.DashboardViewBindingAdapter;
import de.quadato.smokerapp.core.qrcode.CodeFormat;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * One object implementing several functional interfaces; each method uses its own subset of kind
 * values and sends every other value to its default branch.
 */
public final class MultiFunctionAdapter implements EqualityComparator, Selector, Predicate, RetryExecutor.DismissContinuation {
    // Selects which of the bundled functions each method applies.
    public final int kind;

    public MultiFunctionAdapter(int kind) {
        this.kind = kind;
    }

    @Override // de.quadato.common.types.Predicate
    public boolean test(Object value) {
        switch (this.kind) {
            case 8:
                return !StringUtil.isNullOrEmpty((String) value);
            default:
                return AddressFinder.isCountryKnown((String) value);
        }
    }

    @Override // de.quadato.common.types.EqualityComparator
    public boolean equals(Object first, Object second) {
        // Kinds 0 to 2 compare null-safely with Objects.equals. Kind 3 compares strings exactly,
        // and the rest compare optionally ignoring case.
        switch (this.kind) {
            case 0:
                return Objects.equals(first, second);
            case 1:
                return Objects.equals(first, second);
            case 2:
                return Objects.equals(first, second);
            case 3:
                return StringUtil.equalsNullSafe((String) first, (String) second);
            default:
                String left = (String) first;
                String right = (String) second;
                // The comparator is read but not used.
                Comparator<Integer> comparator = Comparators.integerComparator;
                return StringUtil.equalsOptionalIgnoreCase(left, right, true);
        }
    }

    @Override // de.quadato.common.types.Selector
    public Object select(Object value) {
        switch (this.kind) {
            case 5:
                return value;
            case 6:
                Integer num = (Integer) value;
                // String.valueOf on a null Integer gives "null", not null.
                return String.valueOf(num);
            case 7:
                Integer num2 = (Integer) value;
                return String.valueOf(num2);
            case 9:
                return StringUtil.trimWhitespace((String) value);
            case 10:
                return StringUtil.trimWhitespace((String) value);
            case 11:
                return ((EventType) value).getValue();
            case 12:
                ViewModel viewModel2 = (ViewModel) value;
                // These navigation branches post an event as a side effect and always return null;
                // the ViewModel argument is not used.
                CoreUtils.postFragmentEvent("Tasks", EventBus.getDefault());
                return null;
            case 13:
                ViewModel viewModel3 = (ViewModel) value;
                CoreUtils.postFragmentEvent("Notifications", EventBus.getDefault());
                return null;
            case 16:
                return ((ViewModel) value).getAlarmsCollection();
            case 17:
                return ((ViewModel) value).getCurrentItem();
            case 18:
                DeviceAlarm deviceAlarm2 = (DeviceAlarm) value;
                AtomicInteger atomicInteger = DashboardViewBindingAdapter.alarmIndex;
                // Selects the building name from the alarm's full path.
                return PathValidator.getBuildingName(deviceAlarm2.getFullPath());
            case 19:
                return ((ViewModel) value).isPortrait();
            case 20:
                return ((ViewModel) value).getAlarmsCollection();
            case 21:
                return ((ViewModel) value).getCurrentItem();
            case 22:
                DeviceAlarm deviceAlarm3 = (DeviceAlarm) value;
                AtomicInteger atomicInteger2 = DashboardViewBindingAdapter.alarmIndex;
                return PathValidator.getBuildingName(deviceAlarm3.getFullPath());
            case 23:
                return ((ViewModel) value).isPortrait();
            case 24:
                return ((ViewModel) value).getAlarmsCollection();
            case 25:
                return ((ViewModel) value).getCurrentItem();
            case 26:
                return ((ViewModel) value).getNavigation();
            case 27:
                return ((DeviceAlarm) value).getReason();
            // Kinds not listed fall through here and must receive a CodeFormat.
            default:
                return ((CodeFormat) value).getValue();
        }
    }

    @Override // de.quadato.smokerapp.core.RetryExecutor.DismissContinuation
    public boolean handleDismiss(Object value, WaitDialog waitDialog) {
        return true;
    }
}
