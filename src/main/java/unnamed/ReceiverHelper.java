package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.time.Duration;

public final class ReceiverHelper {
    /**
     * Passing a null receiver returns the current sticky broadcast matching the filter, or null,
     * and registers nothing.
     */
    public static Intent registerNotExportedReceiver(Context context, IntentFilter intentFilter) {
        // 4: receiver is not exported
        return context.registerReceiver(null, intentFilter, 4);
    }

    public static Duration getHalfHourDuration() {
        Duration ofMinutes = Duration.ofMinutes(30L);
        return ofMinutes;
    }
}
