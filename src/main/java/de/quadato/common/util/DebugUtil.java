/*
 * Produces debugging text about objects as lists of lines. dumpObject writes a header with the
 * simple class name and toString, then one line for each declared field of the class and of each
 * superclass below Object, read by reflection. dumpValue is called for the object and for each
 * field value: it renders byte arrays as text plus hex and expands Iterables element by element
 * through dumpObject, with depth one lower per level. It returns whether it wrote lines itself.
 * Each line is prefixed by the indent string, or by spaces(indentation) when that string is null.
 */
package de.quadato.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import de.quadato.common.application.ApplicationContextProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class DebugUtil {
    /**
     * Group 1 captures a word and group 2 the digits after its colon, so "Line: 42" yields "Line"
     * and "42".
     */
    private static final Pattern linePattern = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)");

    /**
     * Public mutable list filled by a double-brace initializer, so its runtime class is an
     * anonymous ArrayList subclass.
     */
    public static final @NonNull ArrayList<String> stackTraceMethodNames = new ArrayList<String>() {{
        add("getThreadStackTrace");
        add("getStackTrace");
        add("PrintStackTrace");
        add("GetStackTrace");
        add("<Init>");
    }};

    /**
     * fieldfilter limits the output to the named fields, and an empty filter lists all of them.
     * Static fields appear too, because getDeclaredFields returns them.
     */
    public static ArrayList dumpObject(final Object obj, final int depth, final int indentation, final String indent, final String... fieldfilter) {
        @NonNull final ArrayList lines = new ArrayList();

        // A null object yields a single NULL line and no header or fields.
        if (obj == null) {
            if (indent != null) {
                lines.add(new StringBuilder(indent)
                        .append(String.format("%s", "<NULL>")).toString());
            } else {
                lines.add(DebugUtil.spaces(indentation) + String.format("%s", "<NULL>"));
            }
            return lines;
        } else {
            // For byte arrays and Iterables this adds their rendering before the header; the
            // header and fields still follow.
            dumpValue(obj, lines, depth, indentation, indent);
        }

        final List<String> dumpFields = fieldfilter.length > 0 ? Arrays.asList(fieldfilter) : null;

        Class<? extends Object> cl = obj.getClass();
        final String clName = cl.getSimpleName();

        if (indent != null) {
            lines.add(new StringBuilder(indent)
                    .append(String.format("[%s]: %s", clName, obj)).toString());
        } else {
            lines.add(DebugUtil.spaces(indentation) + String.format("[%s]: %s", clName, obj));
        }

        String xindent = indent;
        int nindentation = indentation;

        // A null or short indent leaves the prefix as it is and adds two to the space count used
        // when the indent is null. A longer indent has its last five characters swapped for a bar
        // and six spaces, so the fields of a numbered element line up under a vertical rule.
        if (indent == null || indent.length() < 5) {
            nindentation += 2;
        } else {
            xindent = indent.substring(0, indent.length() - 5) + "|      ";
        }

        for (final Field f : cl.getDeclaredFields()) {

            if (f.isSynthetic()) 		{ continue; }
            final String name = f.getName();
            if (name.equals("serialVersionUID")) { continue; }
            if (dumpFields != null) {
                if (!dumpFields.contains(name)) { continue; }
            }

            // Makes private fields readable; an access or argument error is shown as the exception
            // text in place of the value.
            f.setAccessible(true);

            Object check = null;
            try {
                check = f.get(obj);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                check = e.toString();
            }

            String dump = null;
            // When dumpValue already wrote lines for a byte array or Iterable, the field's own
            // line is skipped. Other values use toString, with continuation lines indented by 20
            // spaces.
            if (check != null) {
                if (DebugUtil.dumpValue(check, lines, depth, nindentation, xindent)) {
                    dump = null;
                } else {
                    dump = StringUtil.replaceAll(check.toString(), "\n", "\n                    ");
                }
            } else {
                dump = "<null>";
            }
            if (dump == null) { continue; }
            if (xindent != null) {
                lines.add(new StringBuilder(xindent)
                        .append(String.format(Locale.ROOT, "[%s]::%s=%s", clName, StringUtil.padRight(20,name), dump)).toString());
            } else {
                lines.add(DebugUtil.spaces(nindentation) + String.format(Locale.ROOT, "[%s]::%s=%s", clName, StringUtil.padRight(20, name), dump));
            }
        }

        // Walks up the superclass chain, stopping at Object or at a class with no superclass, and
        // puts a separator line before each superclass's fields.
        while (cl.getSuperclass() != null) {
            if (cl.getSuperclass() == Object.class) { break; }
            final Class<? extends Object> superCl = cl.getSuperclass();
            cl = superCl;
            final String superClName = superCl.getSimpleName();

            if (xindent != null) {
                lines.add(xindent + "-------------------------------------------------------------------------------------------");
            } else {
                lines.add(DebugUtil.spaces(nindentation) + "-------------------------------------------------------------------------------------------");
            }

            // Fields of each superclass are read from the same object and labelled with that
            // superclass's simple name.
            for (final Field f : superCl.getDeclaredFields()) {

                if (f.isSynthetic()) 		{ continue; }
                final String fieldName = f.getName();
                if (fieldName.equals("serialVersionUID")) { continue; }
                if (dumpFields != null) {
                    if (!dumpFields.contains(fieldName)) { continue; }
                }

                f.setAccessible(true);

                Object check = null;
                try {
                    check = f.get(obj);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    check = e.toString();
                }

                String dump = "<null>";
                if (check != null) {
                    if (DebugUtil.dumpValue(check, lines, depth, nindentation, xindent)) {
                        dump = null;
                    } else {
                        dump = StringUtil.replaceAll(check.toString(), "\n", "\n                    ");
                    }
                }
                if (xindent != null) {
                    lines.add(new StringBuilder(xindent)
                            .append(String.format(Locale.ROOT, "[%s]::%s=%s", superClName, StringUtil.padRight(20, fieldName), dump)).toString());
                } else {
                    lines.add(DebugUtil.spaces(nindentation) + String.format(Locale.ROOT, "[%s]::%s=%s", superClName, StringUtil.padRight(20, fieldName), dump));
                }
            }
        }
        return lines;
    }

    /**
     * Depth -2 is below zero, so Iterables are not expanded, and the empty indent gives lines with
     * no leading spaces.
     */
    public static void logObjectDump(final Object obj) {
        final ArrayList items = MiscUtil.defaultItems;
        for (final String dump : (ArrayList<String>)DebugUtil.dumpObject(obj, -2, 0, "")) {
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static void checkRequestedPermissions() {
        final Context ctx = ApplicationContextProvider.appContext;
        final Activity activity = ApplicationContextProvider.getCurrentActivity();

        // Runs only while a current activity exists. GET_PERMISSIONS fills requestedPermissions
        // from the manifest, and a failed package lookup prints the error and skips the checks.
        if (activity != null) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS);
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                final String sPackageName = ctx.getPackageName();
                final String[] requestedPermissions = packageInfo.requestedPermissions;
                for (final String requestedPermission : requestedPermissions) {
                    // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED for each
                    // permission, checked against the current activity.
                    final int ret = ContextCompat.checkSelfPermission(activity, requestedPermission);
                }
            }
        }
    }

    /**
     * Returns true only when it wrote lines for the value itself, which are byte arrays and
     * Iterables with depth 0 or more. In every other case the caller falls back to toString.
     */
    public static boolean dumpValue(final Object value, final ArrayList lines, final int depth, final int indentation, final String indent) {
        // Strings and other character sequences are left to the caller's toString line.
        if (value == null || value instanceof CharSequence) { return false; }

        if (value instanceof byte[]) {
            final byte[] raw = (byte[])value;

            // Only the first 32 bytes are shown, so a 100-byte array renders its first 32 followed
            // by an ellipsis.
            final byte[] extract = Arrays.copyOfRange(raw, 0, Math.min(raw.length, 32));
            String check = null;

            try {
                // Text that is empty after trimming, such as all spaces or control bytes, is shown
                // as hex instead.
                String key = new String(extract, "UTF-8").trim();
                if (key.length() == 0) { key = StringUtil.toHexString(extract); }
                // Arrays longer than the extract get an ellipsis. Arrays of 32 bytes or fewer get
                // the text and, on a new line, the hex of all their bytes.
                check = raw.length > extract.length ? key + "..." : key + "\n" + StringUtil.toHexString(extract);
            } catch (final Exception e) {
                // If decoding throws, each byte is mapped to the char with the same unsigned
                // value, 0 to 255.
                final char[] arr = new char[extract.length];
                for (int i = 0; i < arr.length; i++) { arr[i] = (char)(extract[i] & 0xFF); }
                try {
                    check = new String(arr);
                } catch (final Exception ignored) {
                    check = String.valueOf(arr);
                }
            }
            if (indent != null) {
                lines.add(new StringBuilder(indent).append(check).toString());
            } else {
                lines.add(DebugUtil.spaces(indentation) + check);
            }
            return true;
        }

        if (value instanceof Iterable) {
            // A negative depth stops expansion, which bounds recursion into nested collections.
            if (depth < 0) { return false; }
            try {
                final Iterator it = ((Iterable)value).iterator();
                // Element lines are collected apart from the output because the size in the header
                // is known only after iterating, and the header must come first.
                final ArrayList list = new ArrayList();
                int i = 0;
                while (it.hasNext()) {
                    final Object obj = it.next();
                    // Elements are numbered from 1, and the number padded to five characters is
                    // appended to the indent, while depth drops by one for each level.
                    list.addAll(DebugUtil.dumpObject(obj, depth - 1, indentation + 2, indent + StringUtil.padRight(5, String.valueOf(++i))));
                }

                if (indent != null) {
                    lines.add(new StringBuilder(indent).append(value.getClass().getSimpleName())
                            .append(" (size=")
                            .append(i)
                            .append("):").toString());
                    lines.addAll(list);
                } else {
                    lines.add(DebugUtil.spaces(indentation) + value.getClass().getSimpleName()
                            + " (size=" + i + "):");
                    lines.addAll(list);
                }

                return true;
            } catch (@SuppressWarnings("UnusedCatchParameter") final Exception ex) {
                // If iteration throws, the collected lines are dropped and the caller shows the
                // value with toString.
                return false;
            }
        }
        return false;
    }

    /**
     * Zero or a negative count gives an empty string, and spaces(3) gives three blanks.
     */
    public static String spaces(final int num) {
        if (num <= 0) return "";
        final char[] s = new char[num];
        Arrays.fill(s, ' ');
        return new String(s);
    }

}
