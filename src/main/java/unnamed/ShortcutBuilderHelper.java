/*
 * Static one-line wrappers around ShortcutInfo.Builder. One creates a builder for a context and
 * shortcut id, and each apply method sets a single property on a builder the caller already holds.
 * Because they return nothing, calls cannot be chained. The last helper instead writes the
 * accepted content MIME types into an EditorInfo.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;
import android.view.inputmethod.EditorInfo;

import java.util.Set;

public final class ShortcutBuilderHelper {
    /**
     * Creates a new builder on each call and passes the id through unchanged.
     */
    public static ShortcutInfo.Builder createBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static void doNothing() {
    }

    /**
     * Mutates the given builder in place; the value returned by setRank is dropped, as with every
     * other apply method here.
     */
    public static void applyRank(ShortcutInfo.Builder builder, int rank) {
        builder.setRank(rank);
    }

    public static void applyActivity(ShortcutInfo.Builder builder, ComponentName componentName) {
        builder.setActivity(componentName);
    }

    public static void applyIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void applyExtras(ShortcutInfo.Builder builder, PersistableBundle extras) {
        builder.setExtras(extras);
    }

    public static void applyLongLabel(ShortcutInfo.Builder builder, CharSequence longLabel) {
        builder.setLongLabel(longLabel);
    }

    public static void applyDisabledMessage(ShortcutInfo.Builder builder, CharSequence disabledMessage) {
        builder.setDisabledMessage(disabledMessage);
    }

    public static void applyCategories(ShortcutInfo.Builder builder, Set<String> categories) {
        builder.setCategories(categories);
    }

    /**
     * The array reference itself is stored, so later writes into mimeTypes show through editorInfo.
     */
    public static void applyContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
