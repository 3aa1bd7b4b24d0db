// Stand-in for com.androidnetworking.core.PriorityThreadFactory of Fast-Android-Networking (not served by Maven
// Central): threads that run at the given android.os.Process priority.
package com.androidnetworking.core;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    private final int threadPriority;

    public PriorityThreadFactory(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(() -> {
            try {
                Process.setThreadPriority(threadPriority);
            } catch (Throwable ignored) {
            }
            runnable.run();
        });
    }
}
