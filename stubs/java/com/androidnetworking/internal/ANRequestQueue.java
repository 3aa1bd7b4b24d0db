// Stand-in for com.androidnetworking.internal.ANRequestQueue of Fast-Android-Networking (not served by Maven
// Central): runs queued requests on a pool of background threads.
package com.androidnetworking.internal;

import com.androidnetworking.common.ANRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ANRequestQueue {
    private static ANRequestQueue instance;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ANRequestQueue");
        thread.setDaemon(true);
        return thread;
    });

    public static void initialize() {
        getInstance();
    }

    public static synchronized ANRequestQueue getInstance() {
        if (instance == null)
            instance = new ANRequestQueue();
        return instance;
    }

    /**
     * Unlike the library's queue, it tracks no current requests, priorities or futures.
     */
    public ANRequest addRequest(ANRequest request) {
        executor.execute(request::run);
        return request;
    }
}
