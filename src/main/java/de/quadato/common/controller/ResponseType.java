package de.quadato.common.controller;

/**
 * The kind of data a response holds
 */
public enum ResponseType {
    /**
     * No body is expected.
     */
    None,
    List,
    Object,
    /**
     * The body is kept as bytes, see RawResponse.
     */
    Raw
}
