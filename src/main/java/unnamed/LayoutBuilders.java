/*
 * Static one-call wrappers around platform builders and setters: a chain for configuring a
 * DynamicLayout.Builder, creation of a MediaSessionManager.RemoteUserInfo, and clearing of the
 * outline shadow colours on a BottomAppBar. Each builder helper returns the builder the platform
 * setter returns, so calls can be nested starting from obtainLayoutBuilder.
 */
package unnamed;

import android.graphics.Color;
import android.media.session.MediaSessionManager;
import android.text.DynamicLayout;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class LayoutBuilders {

    public static DynamicLayout.Builder obtainLayoutBuilder(final Editable source, final TextPaint paint) {
        // A width of Integer.MAX_VALUE is wider than any realistic line, so text wraps only at
        // explicit line breaks.
        return DynamicLayout.Builder.obtain(source, paint, Integer.MAX_VALUE);
    }

    public static DynamicLayout.Builder excludePadding(final DynamicLayout.Builder builder) {
        // Without font padding, the layout adds no extra space above the first line or below the
        // last beyond the font metrics.
        return builder.setIncludePad(false);
    }

    public static DynamicLayout.Builder applyZeroLineSpacing(final DynamicLayout.Builder builder) {
        // Zero extra and a unit multiplier produce no line spacing adjustment.
        return builder.setLineSpacing(0.0F, 1.0F);
    }

    public static DynamicLayout.Builder applyJustificationMode(final DynamicLayout.Builder builder) {
        // No justification: lines are not stretched to fill the width.
        return builder.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
    }

    public static DynamicLayout.Builder applyBreakStrategy(final DynamicLayout.Builder builder) {
        // The simple strategy breaks each line as soon as text no longer fits, without weighing
        // the whole paragraph.
        return builder.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
    }

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(final String packageName, final int pid, final int uid) {
        // The pid and uid identify the remote process and its app as the platform reports them.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static void clearSpotShadowColor(final BottomAppBar bottomAppBar) {
        // A fully transparent colour hides the spot shadow.
        bottomAppBar.setOutlineSpotShadowColor(Color.TRANSPARENT);
    }

    public static void clearAmbientShadowColor(final BottomAppBar bottomAppBar) {
        // A fully transparent colour hides the ambient shadow.
        bottomAppBar.setOutlineAmbientShadowColor(Color.TRANSPARENT);
    }
}
