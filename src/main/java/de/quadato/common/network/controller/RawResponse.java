package de.quadato.common.network.controller;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This type of @{@link Response} implements the @{@link Raw} type.
 */
public class RawResponse implements Raw {

    public RawResponse() {}

    public RawResponse(byte[] data) {
        this.data = data;
    }

    /**
     * Jackson reads and writes this private field directly; the class shows no accessors.
     */
    @JsonProperty
    private byte[] data;
}
