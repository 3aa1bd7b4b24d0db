/*
 * Parser from any value to an OkHttp RequestBody whose convert never produces a body.
 */
package de.quadato.common.network.controller;

import com.androidnetworking.interfaces.Parser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class JacksonRequestBodyParser<T> implements Parser<T, RequestBody> {

    // request body serialization is not supported
    @Override
    public RequestBody convert(T value) throws IOException {
        // Throwing null raises a NullPointerException.
        throw null;
    }

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
}
