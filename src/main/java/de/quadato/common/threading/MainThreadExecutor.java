/*
 * Executor that posts each command to the main Looper's queue, so it runs later on the Android
 * main thread, not inside execute.
 */
package de.quadato.common.threading;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    @NonNull
    public final Handler handler;

    public MainThreadExecutor() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(@NonNull Runnable r) {
        handler.post(r);
    }
}
