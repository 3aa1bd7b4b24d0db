/*
 * Thin static wrappers over API 31 window and content classes. Two methods read a rounded corner
 * from WindowInsets. Two create a ContentInfo.Builder, either from a clip and a source or as a
 * copy of an existing ContentInfo. Five set one field each on a builder the caller passes in. The
 * setters change that builder in place and return nothing, so they can run in any order before the
 * caller builds it.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class ContentInfoHelper {
    public static RoundedCorner getTopLeftCorner(final WindowInsets windowInsets) {
        // These calls need API 31, and the result can be null when the display has no such
        // corner.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    /**
     * Does the same lookup as the top-left method, for the opposite corner, and can also yield
     * null.
     */
    public static RoundedCorner getTopRightCorner(final WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static void setClip(final ContentInfo.Builder builder, final ClipData clipData) {
        builder.setClip(clipData);
    }

    public static void setExtras(final ContentInfo.Builder builder, final Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void setFlags(final ContentInfo.Builder builder, final int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(final ContentInfo.Builder builder, final Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setSource(final ContentInfo.Builder builder, final int source) {
        builder.setSource(source);
    }

    public static ContentInfo.Builder createContentInfoBuilder(final ClipData clipData, final int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    /**
     * The copy starts with every field of the given ContentInfo, so setters applied to this
     * builder do not change that object.
     */
    public static ContentInfo.Builder createContentInfoBuilderFrom(final ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static void doNothing() {
    }
}
