// Stand-in for com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener of Fast-Android-Networking
// (not served by Maven Central).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface OkHttpResponseAndParsedRequestListener<T> {
    void onResponse(Response okHttpResponse, T response);

    void onError(ANError anError);
}
