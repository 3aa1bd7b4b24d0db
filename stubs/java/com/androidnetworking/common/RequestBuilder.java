// Stand-in for com.androidnetworking.common.RequestBuilder of Fast-Android-Networking (not served by Maven Central):
// only the members the app calls.
package com.androidnetworking.common;

import java.util.Map;

public interface RequestBuilder {
    RequestBuilder addHeaders(String key, String value);

    RequestBuilder addHeaders(Map<String, String> headerMap);

    RequestBuilder doNotCacheResponse();

    RequestBuilder getResponseOnlyFromNetwork();
}
