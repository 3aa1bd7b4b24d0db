/*
 * Thin Context wrappers: one reports PERMISSION_GRANTED or PERMISSION_DENIED for the device-stats
 * update permission, and the other looks up the UserManager system service.
 */
package unnamed;

import android.content.Context;
import android.os.UserManager;

public final class ContextHelpers {
    public static int checkUpdateStatsPermission(Context context) {
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }

    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }
}
