/*
 * Bundles many small callbacks behind one class. Each instance holds a kind code, and each
 * interface method switches on it, so one kind number means unrelated things in different methods
 * and an instance fits only the interface it was built for. Several branches do no work themselves
 * and call private static library methods by class and name through PrivateMembers.invoke. Others
 * compute values directly: easing curves, platform and device facts for version extraction, locale
 * checks and comparison, fixed continuation results and static field reads.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.Editable;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.PreferenceUtils;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.globalization.Strings;
import de.quadato.common.globalization.localizable.Localizable;
import de.quadato.common.navigation.Fragment;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.common.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;

public final class OperationAdapter implements Interpolator, Function, ShapeAppearanceModel.CornerSizeUnaryOperator,
        TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor<Context>, OnFailureListener, Transformer, Continuation,
        Predicate, EqualityComparator, ParametrizedRunnable,
        Selector {
    /**
     * Chooses the branch in every switch and is fixed at construction; methods without a switch
     * ignore it.
     */
    public final int kind;

    public OperationAdapter(int kind) {
        this.kind = kind;
    }

    // Interpolator
    @Override
    public final float getInterpolation(float f) {
        // Kinds 0 to 5 pick named easing curves, and every other kind, including negatives, uses
        // the custom spline. The curve is looked up on every call, and its double result is
        // narrowed to float.
        switch (this.kind) {
            case 0:
                return (float) Easing.getInterpolator("standard").get(f);
            case 1:
                return (float) Easing.getInterpolator("accelerate").get(f);
            case 2:
                return (float) Easing.getInterpolator("decelerate").get(f);
            case 3:
                return (float) Easing.getInterpolator("linear").get(f);
            case 4:
                return (float) Easing.getInterpolator("anticipate").get(f);
            case 5:
                return (float) Easing.getInterpolator("overshoot").get(f);
            default:
                return (float) Easing.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)").get(f);
        }
    }

    // Function (apply)
    @Override
    public final Object apply(Object arg) {
        // Kinds 7, 8 and 16 forward to private library lambdas found by name. Any other kind
        // treats the argument as a messaging event extension and returns its protocol buffer
        // encoding.
        switch (this.kind) {
            case 7:
                return PrivateMembers.invoke(WorkSpec.class, "WORK_INFO_MAPPER$lambda$1", null, arg);
            case 8:
                return PrivateMembers.invoke(PreferenceUtils.class, "lambda$getLastCancelAllTimeMillisLiveData$0", null, arg);

            case 16:
                // The sender's default transform: the report's JSON as UTF-8 bytes.
                return PrivateMembers.invoke(DataTransportCrashlyticsReportSender.class, "lambda$static$0", null, arg);

            default:
                MessagingClientEventExtension messagingClientEventExtension =
                        (MessagingClientEventExtension) arg;
                // getClass on a null argument throws NullPointerException here, before any stream
                // is created.
                messagingClientEventExtension.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    ProtoEncoderDoNotUse.encode(messagingClientEventExtension, byteArrayOutputStream);
                } catch (IOException ignored) {
                }
                // An IOException during encoding is swallowed, so the bytes written before it,
                // possibly none, are returned.
                return byteArrayOutputStream.toByteArray();
        }
    }

    // CornerSizeUnaryOperator
    @Override
    public final CornerSize apply(CornerSize cornerSize) {
        // Ignores kind and forwards the corner size to a private material library lambda found by
        // name.
        return (CornerSize) PrivateMembers.invoke(MaskableFrameLayout.class, "lambda$setShapeAppearanceModel$0", null, cornerSize);
    }

    // LengthCounter
    @Override
    public final int countLength(Editable editable) {
        // Ignores kind; the count comes from a private text input layout lambda and is unboxed to
        // int.
        return (int) PrivateMembers.invoke(TextInputLayout.class, "lambda$new$0", null, editable);
    }

    // ParametrizedRunnable
    @Override
    public final void handle(final Object obj) {
        View view = (View) obj;
        int defaultValue = Fragment.DEFAULT_VALUE;
        // Only views implementing Localizable are refreshed; other views are left as they are, and
        // a non-View argument fails the cast.
        if (view instanceof de.quadato.common.globalization.localizable.Localizable) {
            ((Localizable) view).localize();
        }
    }

    // VersionExtractor
    @Override
    public final String extract(Context context) {
        switch (this.kind) {
            // Kind 11 reports the target SDK level as text, or an empty string when the context
            // has no application info.
            case 11:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                return applicationInfo != null
                        ? String.valueOf(applicationInfo.targetSdkVersion)
                        : "";
            case 12:
                ApplicationInfo appInfo = context.getApplicationInfo();
                // ApplicationInfo.minSdkVersion exists only from API level 24 (N), so older
                // devices get an empty string.
                return (appInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        ? String.valueOf(appInfo.minSdkVersion)
                        : "";
            case 13:
                int sdkInt = Build.VERSION.SDK_INT;
                // The checks run in a fixed order, so a device declaring both TV and watch
                // features reports tv. Automotive is checked only from API 23 (M) and embedded
                // only from API 26 (O); when nothing matches, the result is an empty string.
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television")
                        ? "tv"
                        : context.getPackageManager().hasSystemFeature("android.hardware.type.watch")
                                ? "watch"
                                : (sdkInt < Build.VERSION_CODES.M || !context.getPackageManager().hasSystemFeature("android.hardware.type.automotive"))
                                        ? (sdkInt >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded"))
                                                ? "embedded"
                                                : ""
                                        : "auto";
            default:
                // Any other kind returns the installer package name passed through the registrar's
                // safeValue, or an empty string when the package manager reports no installer.
                String installerPackageName = context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? (String) PrivateMembers.invoke(FirebaseCommonRegistrar.class, "safeValue", null, installerPackageName) : "";
        }
    }

    // OnFailureListener
    @Override
    public final void onFailure(Exception exception) {
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 21:
                {
                    Locale locale = (Locale) obj;
                    ConcurrentDoubleLinkedHashMap monthNames = Strings.monthNames;
                    // Kinds 21 to 25 accept a locale whose lowercased language starts with the
                    // matching code from Strings; a null locale is rejected.
                    return locale != null && locale.getLanguage().toLowerCase(Locale.ROOT).startsWith(Strings.defaultLanguageCode);
                }
            case 22:
                {
                    Locale locale = (Locale) obj;
                    ConcurrentDoubleLinkedHashMap monthNames = Strings.monthNames;
                    return locale != null && locale.getLanguage().toLowerCase(Locale.ROOT).startsWith(Strings.germanLanguageCode);
                }
            case 23:
                {
                    Locale locale = (Locale) obj;
                    ConcurrentDoubleLinkedHashMap monthNames = Strings.monthNames;
                    return locale != null && locale.getLanguage().toLowerCase(Locale.ROOT).startsWith(Strings.finnishLanguageCode);
                }
            case 24:
                {
                    Locale locale = (Locale) obj;
                    ConcurrentDoubleLinkedHashMap monthNames = Strings.monthNames;
                    return locale != null && locale.getLanguage().toLowerCase(Locale.ROOT).startsWith(Strings.swedishLanguageCode);
                }
            case 25:
                {
                    Locale locale = (Locale) obj;
                    ConcurrentDoubleLinkedHashMap monthNames = Strings.monthNames;
                    return locale != null && locale.getLanguage().toLowerCase(Locale.ROOT).startsWith(Strings.estonianLanguageCode);
                }
            default:
                // Any other kind accepts any non-null value, but a non-null argument that is not a
                // String throws ClassCastException.
                return (String) obj != null;
        }
    }

    @Override
    public final boolean equals(Object obj, Object other) {
        Locale locale = (Locale) obj;
        Locale otherLocale = (Locale) other;
        ConcurrentDoubleLinkedHashMap monthNames = Strings.monthNames;
        // Two nulls count as equal and a single null never does; otherwise the locales' string
        // forms are compared ignoring case. For example, (null, null) gives true and (null,
        // Locale.ENGLISH) gives false.
        return (locale == null || otherLocale == null)
                ? locale == otherLocale
                : StringUtil.equalsOptionalIgnoreCase(locale.toString(), otherLocale.toString(), true);
    }

    // Continuation
    @Override
    public final Object then(Task task) {
        // The task is never inspected: kind 17 always continues with the boxed Integer 403, and
        // every other kind continues with -1.
        switch (this.kind) {
            case 17:
                {
                    return 403;
                }
            default:
                {
                    return -1;
                }
        }
    }

    // Selector: reads a static String field
    @Override
    public final Object select(Object obj) {
        Field field = (Field) obj;
        String value = null;
        try {
            // get(null) reads a static field. An instance field, an inaccessible field or a
            // non-String value throws, which is caught and yields null.
            value = (String) field.get(null);
        } catch (Throwable ignored) {
        }
        return value;
    }
}
