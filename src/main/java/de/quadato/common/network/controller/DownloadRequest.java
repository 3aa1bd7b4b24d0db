/*
 * Base for GET downloads whose response is read as raw bytes into RawResponse; subclasses set url
 * before the request is sent.
 */
package de.quadato.common.network.controller;

import androidx.annotation.NonNull;

import de.quadato.common.network.web.HttpMethod;

public abstract class DownloadRequest extends BaseRequest {

    protected String url;

    @NonNull
    @Override
    public final String getUrl() {
        // Subclasses must assign url first, since the field is returned as is.
        return this.url;
    }

    @NonNull
    @Override
    public Class<? extends Raw> getResponseClass() {
        return RawResponse.class;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.Raw;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }
}
