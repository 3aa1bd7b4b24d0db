// Stand-in for com.androidnetworking.interfaces.OkHttpResponseListener of Fast-Android-Networking (not served by
// Maven Central).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface OkHttpResponseListener {
    void onResponse(Response response);

    void onError(ANError anError);
}
