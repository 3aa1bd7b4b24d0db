package de.quadato.common.controller;

/**
 * Specifies the type of the payload sent
 */
public enum PayloadType {
    /**
     * No payload sent at all
     */
    None,
    /**
     * An empty payload
     */
    Empty,
    /**
     * Json payload
     */
    Json,
    /**
     * FormData payload
     */
    FormData;

    /**
     * Enums are serialized by name, so this field has no effect on serialization.
     */
    private static final long serialVersionUID = -8643344923456451L;
}
