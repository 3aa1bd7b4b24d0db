/*
 * Collects small, unrelated pieces: one object that serves several callback interfaces, with each
 * method casting its argument to the type it needs, plus static helpers for schedule settings,
 * wait dialogs, arithmetic and string building. The callback methods keep no state, so one
 * instance can serve every caller. The schedule helpers read SimpleSwanSettings only through its
 * getters and never change it. Most string helpers wrap StringBuilder, so in one call a caller
 * gets either the finished text or a builder it can keep extending.
 */
package unnamed;

import android.text.Spannable;

import androidx.fragment.app.Fragment;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.common.types.Selector;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.devices.SimpleSwanSettings;
import de.quadato.smokerapp.core.model.ProfileAction;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.customswitch.CustomSwitch;
import de.quadato.views.popup.AdapterTextFormatter;

import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.reactivestreams.Subscriber;

public final class CommonHelpers implements ParametrizedRunnable, Selector, Deferred.DeferredHandler, ComponentRegistrarProcessor, AdapterTextFormatter, TransportScheduleCallback {
    /**
     * Sets the title and the message looked up from the string resource id, but does not show the
     * dialog; the result only reports whether the dialog is already on screen.
     */
    public static boolean showWaitDialog(WaitDialog waitDialog, String title, int message) {
        waitDialog.setTitle(title);
        waitDialog.setMessage(Strings.getString(message));
        return waitDialog.isShowing();
    }

    public static void doNothing() {}

    /**
     * True only when all eighteen getters return null, the gateway password included; a settings
     * object with any single value set, such as a collect start hour of 6, counts as set.
     */
    public static boolean isUnsetSchedule(SimpleSwanSettings settings) {
        return settings.getCollectMonths() == null
                && settings.getCollectDays() == null
                && settings.getCollectWeeks() == null
                && settings.getCollectWeekDays() == null
                && settings.getCollectPerHour() == null
                && settings.getCollectStartHour() == null
                && settings.getCollectHours() == null
                && settings.getCollectStartMinute() == null
                && settings.getUploadDays() == null
                && settings.getUploadHours() == null
                && settings.getUploadsPerHour() == null
                && settings.getUploadMonths() == null
                && settings.getUploadStartHour() == null
                && settings.getUploadStartMinute() == null
                && settings.getUploadWeekDays() == null
                && settings.getUploadWeeks() == null
                && settings.getUploadAfterCollect() == null
                && settings.getGatewayPassword() == null
        ;
    }

    /**
     * Builds a new adapter on every call, so no two callers share one instance.
     */
    public static MultiFunctionAdapter createDismissContinuation() { return new MultiFunctionAdapter(14); }

    /**
     * The argument must be a ViewModel; any other type throws ClassCastException.
     */
    @Override
    public Object select(Object obj) {
        return ((ViewModel) obj).getControllerManager();
    }

    /**
     * The argument must be a CustomSwitch; it is enabled through MiscUtil.setEnabledIfChanged.
     */
    @Override
    public void handle(Object obj) {
        CustomSwitch s = (CustomSwitch) obj;
        MiscUtil.setEnabledIfChanged(s, true);
    }

    /**
     * Ignores the provider it is handed.
     */
    @Override
    public void handle(Provider provider) {}

    /**
     * Two identical references, including two nulls, are equal, while a single null is not.
     * Otherwise all seventeen schedule values must match by Objects.equals, which treats two null
     * values as equal. The gateway password is not compared, so settings that differ only there
     * still count as equal.
     */
    public static boolean schedulesEqual(SimpleSwanSettings upgraded, SimpleSwanSettings installed) {
        return upgraded == installed || (
                upgraded != null && installed != null && (
                        Objects.equals(upgraded.getUploadAfterCollect(), installed.getUploadAfterCollect())
                        && Objects.equals(upgraded.getCollectMonths(), installed.getCollectMonths())
                        && Objects.equals(upgraded.getCollectDays(), installed.getCollectDays())
                        && Objects.equals(upgraded.getCollectWeeks(), installed.getCollectWeeks())
                        && Objects.equals(upgraded.getCollectWeekDays(), installed.getCollectWeekDays())
                        && Objects.equals(upgraded.getCollectStartHour(), installed.getCollectStartHour())
                        && Objects.equals(upgraded.getCollectStartMinute(), installed.getCollectStartMinute())
                        && Objects.equals(upgraded.getCollectHours(), installed.getCollectHours())
                        && Objects.equals(upgraded.getCollectPerHour(), installed.getCollectPerHour())
                        && Objects.equals(upgraded.getUploadMonths(), installed.getUploadMonths())
                        && Objects.equals(upgraded.getUploadDays(), installed.getUploadDays())
                        && Objects.equals(upgraded.getUploadWeeks(), installed.getUploadWeeks())
                        && Objects.equals(upgraded.getUploadWeekDays(), installed.getUploadWeekDays())
                        && Objects.equals(upgraded.getUploadStartHour(), installed.getUploadStartHour())
                        && Objects.equals(upgraded.getUploadStartMinute(), installed.getUploadStartMinute())
                        && Objects.equals(upgraded.getUploadHours(), installed.getUploadHours())
                        && Objects.equals(upgraded.getUploadsPerHour(), installed.getUploadsPerHour())
                )
        );
    }

    /**
     * Returns the registrar's own component list unfiltered.
     */
    @Override
    public List processRegistrar(ComponentRegistrar container) {
        return container.getComponents();
    }

    /**
     * Divides max minus the product of min and pivot by step: pivot 0.5, min 10, max 30 and step 4
     * give (30 - 5) / 4 = 6.25. Because this is float arithmetic, a step of 0 yields infinity or
     * NaN rather than an exception.
     */
    public static float centerOffset(float pivot, float min, float max, float step) {
        return (max - min * pivot) / step;
    }

    /**
     * Ignores the scheduling result, including any exception passed in.
     */
    @Override
    public void onSchedule(Exception e) {}

    /**
     * Casts to ProfileAction and has it render itself as styled text.
     */
    @Override
    public Spannable format(Object item) {
        return ProfileAction.toSpannable((ProfileAction) item);
    }

    /**
     * The given builder keeps the appended class name and tag afterwards, and the result is the
     * builder's whole contents, not just the appended part.
     */
    public static String appendClassName(Class type, StringBuilder builder, String tag) {
        builder.append(type.getName());
        builder.append(tag);
        return builder.toString();
    }

    /**
     * A null str1 makes the StringBuilder constructor throw NullPointerException, while a null
     * str2 is appended as the text "null".
     */
    public static String concatStrings(String str1, String str2) {
        StringBuilder sbn = new StringBuilder(str1);
        sbn.append(str2);
        return sbn.toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending; for example, "x",
     * 5, "y" leaves it holding "x5y".
     */
    public static StringBuilder buildStringBuilder(String prefix, int number, String suffix) {
        StringBuilder sbn = new StringBuilder(prefix);
        sbn.append(number);
        sbn.append(suffix);
        return sbn;
    }

    public static StringBuilder concatThreeStrings(String s1, String s2, String s3) {
        StringBuilder sbn = new StringBuilder(s1);
        sbn.append(s2);
        sbn.append(s3);
        return sbn;
    }

    /**
     * target receives all of sb's text, including anything sb held before the call, and sb keeps
     * that text too.
     */
    public static void appendTwoStrings(StringBuilder sb, String str1, String str2, StringBuilder target) {
        sb.append(str1);
        sb.append(str2);
        target.append(sb.toString());
    }

    /**
     * For example, "id=", 7, ";" gives "id=7;".
     */
    public static String concatWithIntAndSuffix(String prefix, int number, String suffix) {
        StringBuilder sbn = new StringBuilder(prefix);
        sbn.append(number);
        sbn.append(suffix);
        return sbn.toString();
    }

    /**
     * Appends in argument order and returns nothing; a null string appears as "null".
     */
    public static void appendFourStrings(StringBuilder sb, String str1, String str2, String str3, String str4) {
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static String concatWithInt(String prefix, int number) {
        StringBuilder sbn = new StringBuilder(prefix);
        sbn.append(number);
        return sbn.toString();
    }

    /**
     * Maps value linearly: value 5, offset 2, scale 3 and base 1 give 1 + (5 - 2) * 3 = 10.
     */
    public static float scaleAndOffset(float value, float offset, float scale, float base) {
        return base + (value - offset) * scale;
    }

    /**
     * Integer division truncates toward zero before the offset and the lower bound apply: 7, 3, 2,
     * 1, 0 give max(21 / 2 + 1, 0) = 11. A divisor of 0 throws ArithmeticException, and a large
     * value times multiplier wraps around in int.
     */
    public static int scaleClamped(int value, int multiplier, int divisor, int offset, int min) {
        return Math.max((value * multiplier) / divisor + offset, min);
    }

    /**
     * A null Integer is appended as "null" through append(Object); as with appendTwoStrings,
     * target receives sb's whole content.
     */
    public static void appendIntegerAndString(StringBuilder sb, Integer value, String str, StringBuilder target) {
        sb.append(value);
        sb.append(str);
        target.append(sb.toString());
    }

    /**
     * Returns the full contents of sb, so any text already in it comes first: sb holding "n=",
     * with 3 and "!", gives "n=3!".
     */
    public static String appendIntAndString(StringBuilder sb, int value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static String appendLongAndString(StringBuilder sb, long value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    /**
     * The fragment is written through its toString.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        StringBuilder sbn = new StringBuilder(prefix);
        sbn.append(fragment);
        sbn.append(suffix);
        return sbn.toString();
    }

    /**
     * Unlike concatStrings, this starts from an empty builder, so null arguments become "null"
     * instead of throwing.
     */
    public static StringBuilder newStringBuilder(String s1, String s2) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(s2);
        return sb;
    }

    /**
     * The date is written through its toString in the default time zone, and a null date becomes
     * "null"; target receives sb's whole content.
     */
    public static void appendDate(StringBuilder sb, Date date, String str, StringBuilder target) {
        sb.append(date);
        sb.append(str);
        target.append(sb.toString());
    }

    /**
     * throw null raises NullPointerException, so this method never returns normally.
     */
    public static void throwNull() {
        throw null;
    }

    /**
     * The set ignores duplicates, so it grows by anywhere from zero to four entries.
     */
    public static void addAllToSet(HashSet set, String s1, String s2, String s3, String s4) {
        set.add(s1);
        set.add(s2);
        set.add(s3);
        set.add(s4);
    }

    /**
     * getClass() throws NullPointerException when errors is null, before downstream is touched.
     * Downstream then receives the throwable that ExceptionHelper.terminate takes out of error,
     * and onError ends the stream.
     */
    public static void emitError(AtomicThrowable errors, AtomicThrowable error, Subscriber downstream) {
        errors.getClass();
        downstream.onError(ExceptionHelper.terminate(error));
    }
}
