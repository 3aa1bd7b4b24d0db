// Stand-in for com.androidnetworking.internal.InternalNetworking of Fast-Android-Networking (not served by Maven
// Central): holds the OkHttp client every request uses.
package com.androidnetworking.internal;

import okhttp3.OkHttpClient;

public final class InternalNetworking {
    private static OkHttpClient httpClient;

    private InternalNetworking() {
    }

    public static synchronized OkHttpClient getClient() {
        if (httpClient == null)
            httpClient = new OkHttpClient();
        return httpClient;
    }

    public static synchronized void setClient(OkHttpClient client) {
        httpClient = client;
    }
}
