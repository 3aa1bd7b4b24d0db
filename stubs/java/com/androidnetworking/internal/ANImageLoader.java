// Stand-in for com.androidnetworking.internal.ANImageLoader of Fast-Android-Networking (not served by Maven
// Central). The app only initializes it and loads no image through it, so the stand-in holds nothing.
package com.androidnetworking.internal;

public final class ANImageLoader {
    private static ANImageLoader instance;

    public static synchronized void initialize() {
        if (instance == null)
            instance = new ANImageLoader();
    }
}
