/*
 * Default Request behaviour for subclasses, which still supply the URL, response class and method:
 * no body, no request object, no expected response, and never cacheable.
 */
package de.quadato.common.network.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.web.HttpHeaderCollections;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.common.network.web.HttpRequestHeaderCollection;

public abstract class BaseRequest implements Request {

    protected final HttpRequestHeaderCollection requestHeaders = HttpHeaderCollections.createRequestHeaderCollection();

    @Nullable
    @Override
    public HttpRequestHeaderCollection getHeaders() {
        // Empty headers come back as null, so callers only get the collection once a subclass has
        // added entries.
        return this.requestHeaders.isEmpty() ? null : this.requestHeaders;
    }

    @Override
    public ResponseType getResponseType() {
        return ResponseType.None;
    }

    @Nullable
    @Override
    public String getBody() {
        return null;
    }

    @NonNull
    @Override
    public PayloadType getContentType() {
        // Only GET yields PayloadType.None; any other method, e.g. POST, defaults to Json.
        return getMethod() == HttpMethod.Get ? PayloadType.None : PayloadType.Json;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Nullable
    @Override
    public Object getRequestObject() {
        return null;
    }
}
