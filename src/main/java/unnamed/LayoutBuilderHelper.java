/*
 * Thin wrappers over StaticLayout.Builder, which obtainLayoutBuilder creates and the setters and
 * buildLayout then configure and build. Two unrelated helpers set a print duplex mode and check
 * the full-screen-intent permission.
 */
package unnamed;

import android.content.Context;
import android.print.PrintAttributes;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public final class LayoutBuilderHelper {
    public static void setHyphenationFrequency(StaticLayout.Builder builder, int frequency) {
        builder.setHyphenationFrequency(frequency);
    }

    public static int checkFullScreenPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the calling app.
        return context.checkSelfPermission("android.permission.USE_FULL_SCREEN_INTENT");
    }

    public static StaticLayout.Builder obtainLayoutBuilder(CharSequence text, int end, TextPaint paint) {
        // Lays out text from 0 to end with a width of Integer.MAX_VALUE, so width never forces a
        // wrap, and lines break only where the text itself breaks.
        return StaticLayout.Builder.obtain(text, 0, end, paint, Integer.MAX_VALUE);
    }

    public static void setDuplexMode(PrintAttributes.Builder builder, int duplexMode) {
        builder.setDuplexMode(duplexMode);
    }

    public static void buildLayout(StaticLayout.Builder builder) {
        // The built StaticLayout is not returned, so callers cannot reach it through this helper.
        builder.build();
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float spacingAdd, float spacingMult) {
        // Extra spacing goes first and the multiplier second, matching the builder's own parameter
        // order.
        builder.setLineSpacing(spacingAdd, spacingMult);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment align) {
        builder.setAlignment(align);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt at) {
        builder.setEllipsize(at);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }
}
