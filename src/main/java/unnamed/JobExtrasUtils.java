/*
 * Static helpers that store and read boolean flags in a PersistableBundle under fixed keys, plus
 * two that set accessibility traversal order on a node.
 */
package unnamed;

import android.os.PersistableBundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class JobExtrasUtils {
    public static void setExtraLongLived(PersistableBundle persistableBundle, boolean value) {
        // This writer and isExtraLongLived share the key "extraLongLived"; renaming it in one
        // place breaks the other.
        persistableBundle.putBoolean("extraLongLived", value);
    }

    public static void linkTraversalAfter(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        accessibilityNodeInfo.setTraversalAfter(view);
    }

    public static boolean isExtraLongLived(PersistableBundle persistableBundle) {
        // An absent key reads as false.
        return persistableBundle.getBoolean("extraLongLived");
    }

    public static void setPeriodic(PersistableBundle bundle, boolean value) {
        bundle.putBoolean("EXTRA_IS_PERIODIC", value);
    }

    public static void linkTraversalBefore(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        accessibilityNodeInfo.setTraversalBefore(view);
    }
}
