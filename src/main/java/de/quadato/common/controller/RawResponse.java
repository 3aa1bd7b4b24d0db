package de.quadato.common.controller;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Data depending on the response
 * <p>
 * holds a bytearray data
 */
public class RawResponse implements Response {

    public RawResponse() {
    }

    /**
     * A null array is accepted and kept as is.
     */
    public RawResponse(byte[] data) {
        this.data = data;
    }

    /**
     * The byte array is stored as passed, without a copy.
     */
    @JsonProperty
    private byte[] data;
}
