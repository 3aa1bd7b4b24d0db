package de.quadato.common.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.web.HttpMethod;

import java.io.Serializable;

/**
 * The request defines all data necessary for a request and specifies it's type
 */
public interface Request extends Serializable {

    /**
     * Specifies the request type
     */
    @NonNull
    HttpMethod getMethod();

    /**
     * Specifies the path entry point after the host. For example: 'api/resource' if the host url is
     * 'https://api.example.org'
     * <p>
     * The resulting GET request will then be sent to 'https://api.example.org/api/resource'
     */
    @NonNull
    String getPath();

    /**
     * An optional {@link Object} to post as payload for the request
     */
    @Nullable
    Object getBody();

    /**
     * Specifies that this request can be canceled
     *
     * @return true if this request can be canceled, otherwise false
     */
    boolean isCancelable();

    /**
     * Tells how getBody is sent: not at all, empty, as JSON or as form data.
     */
    @NonNull
    PayloadType getPayloadType();

    /**
     * Chooses how the response is read; it should match getResponseClass.
     */
    @NonNull
    ResponseType getResponseType();

    /**
     * Optional label for the request; null means no tag.
     */
    @Nullable
    String getTag();

    /**
     * The response object class which shall be sent with the response
     *
     * @return the class of the response object
     */
    @NonNull
    Class<?> getResponseClass();
}
