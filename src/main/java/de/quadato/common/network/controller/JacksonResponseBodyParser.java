package de.quadato.common.network.controller;

import com.androidnetworking.interfaces.Parser;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;

import okhttp3.ResponseBody;

final class JacksonResponseBodyParser<T> implements Parser<ResponseBody, T> {

    public final ObjectReader reader;

    public JacksonResponseBodyParser(ObjectReader reader) {
        this.reader = reader;
    }

    /**
     * Converts a @{@link ResponseBody} into an object of the specified {@link T}.
     *
     * @param value The response message.
     * @return @{@link T} The deserialized object.
     * @throws IOException
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        // try-with-resources closes the response body after reading, even when deserialization
        // throws, releasing the underlying connection.
        try (ResponseBody ignored = value) {
            return reader.readValue(value.charStream());
        }
    }
}
