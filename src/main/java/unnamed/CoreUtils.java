/*
 * Stateless static helpers: concatenating strings, copying collection text from one builder into
 * another, waiting on a ManualResetEvent and building a backslash-separated node path for a
 * DeviceLocation. Smaller glue covers protobuf field descriptors, view model selection, filling a
 * map and posting an event. An instance also acts as an EqualityComparator for DeviceAlarm values.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.threading.AsyncException;
import de.quadato.common.threading.ManualResetEvent;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.DeviceLocation;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.model.ViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public final class CoreUtils implements EqualityComparator {
    /**
     * The list text and suffix are added to builder, and then the whole builder content is
     * appended to target. Any text already in builder is therefore copied into target too.
     */
    public static void appendListWithSuffix(StringBuilder builder, List list, String suffix, StringBuilder target) {
        builder.append(list);
        builder.append(suffix);
        target.append(builder.toString());
    }

    public static void appendList(StringBuilder builder, List list, StringBuilder target) {
        builder.append(list);
        target.append(builder.toString());
    }

    public static void appendMapWithSuffix(StringBuilder builder, Map map, String suffix, StringBuilder target) {
        builder.append(map);
        builder.append(suffix);
        target.append(builder.toString());
    }

    public static void appendMap(StringBuilder builder, Map map, StringBuilder target) {
        builder.append(map);
        target.append(builder.toString());
    }

    // Always fails with a NullPointerException.
    public static void throwNullForError(Throwable e) {
        throw null;
    }

    public static String concatThreeSimple(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Blocks until the event is set and returns the result of await. A zero-timeout check first
     * returns true at once if the event is already set. Interruptions are swallowed there and in
     * the loop, which simply waits again, so an interrupt never ends the wait. Other failures are
     * wrapped in AsyncException, and a null event raises ArgumentNullException.
     */
    public static boolean awaitSignal(ManualResetEvent event) throws RuntimeException {
        if (event == null) {
            throw new ArgumentNullException("awaiter");
        }
        try {
            if (event.waitFor(0L)) {
                return true;
            }
        } catch (InterruptedException e) {}
        // Keep waiting while the wait is interrupted.
        while (true) {
            try {
                return event.await();
            } catch (Exception e) {
                if (!(e instanceof InterruptedException)) {
                    throw new AsyncException(e);
                }
            }
        }
    }

    /**
     * Bounded form of awaitSignal. After the quick check, each loop pass computes the time left
     * until the deadline and returns false once it is zero or less. Otherwise waitFor gets only
     * the remaining time, so retrying after an interrupt never extends the total wait. Other
     * failures are wrapped in RuntimeException.
     */
    public static boolean awaitSignalTimed(ManualResetEvent event) throws RuntimeException {
        if (event == null) {
            throw new ArgumentNullException("awaiter");
        }
        long deadline = System.currentTimeMillis() + 0L;
        try {
            if (event.waitFor(0L)) {
                return true;
            }
        } catch (InterruptedException e) {}
        while (true) {
            long remaining = deadline - System.currentTimeMillis();
            if (remaining <= 0L) {
                return false;
            }
            try {
                return event.waitFor(remaining);
            } catch (Exception e) {
                if (!(e instanceof InterruptedException)) {
                    throw new RuntimeException("Uncaugt exception.", e);
                }
            }
        }
    }

    // Builds the backslash-separated node path of a location.
    @NonNull
    public static String buildNodePath(DeviceLocation location) {
        if (location == null) {
            throw new ArgumentNullException("value");
        }
        String path;
        // With no company reference the path is PrivateHouses, then the parents with '/' turned
        // into '\', then the node ref. Example: parents "a/b" and node "n" give the PrivateHouses
        // value followed by \a\b\n. Blank parents give just the value and \n.
        if (StringUtil.isNullOrEmpty(location.getCompanyRef())) {
            path = new StringBuilder().append(NodeType.PrivateHouses.getValue()).append('\\')
                    .append(StringUtil.isBlank(location.getNodeParents()) ? location.getNodeRef()
                    : location.getNodeParents().replace("/", "\\") + "\\" + location.getNodeRef()).toString();
        } else {
            String parents;
            // Company parents are normalised the same way, then a leading company ref and one
            // leading backslash are removed so the company is not written twice. Example: company
            // "C" and parents "C/x/y" become "\x\y", then "x\y". The result is
            // Companies\C\country\city\x\y\node, and empty parents add no extra separator.
            if (StringUtil.hasText(location.getNodeParents())) {
                parents = location.getNodeParents().replace("/", "\\");
                if (StringUtil.hasText(location.getCompanyRef()) && parents.startsWith(location.getCompanyRef())) {
                    parents = parents.substring(location.getCompanyRef().length());
                }
                if (parents.startsWith("\\")) {
                    parents = parents.substring(1);
                }
            } else {
                parents = "";
            }
            path = NodeType.Companies.getValue() + "\\" + location.getCompanyRef() + "\\" + location.getCountryRef() + "\\"
                    + location.getCityRef() + "\\" + (parents.isEmpty() ? "" : parents + "\\") + location.getNodeRef();
        }
        return path;
    }

    public static int lengthPlus(String s, int offset) {
        // String.valueOf turns null into "null", so a null s counts as length 4.
        return String.valueOf(s).length() + offset;
    }

    public static int hashStep(String s, int add, int factor) {
        // s must not be null; the sum and product use int arithmetic and wrap on overflow.
        return (s.hashCode() + add) * factor;
    }

    public static FieldDescriptor buildField(AtProtobuf protobuf, FieldDescriptor.Builder builder) {
        // The protobuf annotation is attached as a property before the descriptor is built.
        builder.withProperty(protobuf.build());
        return builder.build();
    }

    public static Object createViewModel(int value) {
        return ViewModel.select(new ViewModelQuery(value));
    }

    public static String concatSized(int capacity, String s) {
        // capacity only presizes the builder; it never limits the length of the result.
        return new StringBuilder(capacity).append(s).toString();
    }

    public static String concatSizedPair(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String concatSizedTriple(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String concatSizedQuad(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String formatIntPair(String prefix, int first, String separator, int second) {
        // Example: ("x=", 3, ",", 4) gives "x=3,4".
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String appendObject(String s, Object value) {
        return new StringBuilder(s).append(value).toString();
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String joinTriple(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatBuilder(String s, StringBuilder builder) {
        // The builder's current text is appended after s; the builder itself is left unchanged.
        return new StringBuilder(s).append((Object) builder).toString();
    }

    public static String appendTwoAndGet(StringBuilder builder, String first, String second) {
        // builder is changed in place, and its full content, including any earlier text, is
        // returned.
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendMessage(Throwable e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static StringBuilder newBuilderFrom(String s) {
        return new StringBuilder().append(s);
    }

    public static void putFour(int first, HashMap map, String firstKey, int second, String secondKey, int third, String thirdKey, int fourth, String fourthKey) {
        // The ints are stored boxed. If two keys are equal, the later put wins.
        map.put(firstKey, first);
        map.put(secondKey, second);
        map.put(thirdKey, third);
        map.put(fourthKey, fourth);
    }

    // Always fails with a NullPointerException.
    public static void throwNullForValue(Object o) {
        throw null;
    }

    public static void postFragmentEvent(String s, EventBus bus) {
        bus.post(new FragmentInteractionEvent(s));
    }

    public static void appendBooleanWithSuffix(StringBuilder builder, Boolean value, String suffix, StringBuilder target) {
        builder.append(value);
        builder.append(suffix);
        target.append(builder.toString());
    }

    @Override
    public boolean equals(Object first, Object second) {
        // Both arguments are cast to DeviceAlarm, so values of another type fail with
        // ClassCastException. Objects.equals treats two nulls as equal and otherwise defers to
        // DeviceAlarm.equals.
        return Objects.equals((DeviceAlarm) first, (DeviceAlarm) second);
    }
}
