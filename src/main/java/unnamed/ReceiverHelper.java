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
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static Duration getHalfHourDuration() {
        return Duration.ofMinutes(30L);
    }
}
