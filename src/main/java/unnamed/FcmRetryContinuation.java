/*
 * Continues an Integer-valued Task: when PlatformVersion.a() is true and the result is 402, it
 * starts a new task from FcmBroadcastProcessor.a with the stored context, intent and flag and
 * chains continueWith onto it; otherwise it returns the incoming task itself.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;

public final class FcmRetryContinuation implements Continuation {
    public final Context context;
    public final Intent intent;
    public final boolean useForeground;

    public FcmRetryContinuation(Context context, Intent intent, boolean useForeground) {
        this.context = context;
        this.intent = intent;
        this.useForeground = useForeground;
    }

    @Override
    public final Object then(Task task) {
        Object ignored = FcmBroadcastProcessor.c;
        // The && reads the task result only after PlatformVersion.a() returns true; a null result
        // would then throw NullPointerException on unboxing.
        if (PlatformVersion.a() && ((Integer)task.getResult()).intValue() == 402) {
            return FcmBroadcastProcessor.a(this.context, this.intent, this.useForeground)
                    .continueWith(new ExecutorAdapter(22), new OperationAdapter(17));
        }

        return task;
    }
}
