/*
 * Forwards a list of shortcuts to ShortcutManager.addDynamicShortcuts and drops the boolean that
 * call returns.
 */
package unnamed;

import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutHelper {
    // Adds dynamic shortcuts.
    public static void addShortcuts(ShortcutManager manager, List shortcuts) {
        manager.addDynamicShortcuts(shortcuts);
    }
}
