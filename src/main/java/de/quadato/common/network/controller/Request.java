package de.quadato.common.network.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.web.HttpMethod;
import de.quadato.common.network.web.HttpRequestHeaderCollection;

import java.io.Serializable;

/**
 * Abstraction class for every <item>serializable</item> identifier for request objects
 * that contain the needed information for final web requests.
 */
public interface Request extends Serializable {
    /**
     * Gets the URL of the request.
     */
    @NonNull
    String getUrl();

    /**
     * Gets the headers collection of this request.
     */
    @Nullable
    HttpRequestHeaderCollection getHeaders();

    /**
     * Gets the Response @{@link Class} of this request.
     */
    @NonNull
    Class<? extends Response> getResponseClass();

    /**
     * Gets @{@link ResponseType} this request object should be deserialized as.
     */
    @NonNull
    ResponseType getResponseType();

    /**
     * Gets the body of the request, if any.
     */
    @Nullable
    String getBody();

    /**
     * @return the @{@link PayloadType} of this request.
     */
    @NonNull
    PayloadType getContentType();

    /**
     * Gets the @{@link HttpMethod} this API request needs.
     */
    @NonNull HttpMethod getMethod();

    /**
     * Gets the dev-defined request object.
     */
    @Nullable
    Object getRequestObject();

    /**
     * If this API request is cacheable.
     */
    boolean isCacheable();
}
