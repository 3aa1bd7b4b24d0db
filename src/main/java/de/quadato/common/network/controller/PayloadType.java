/*
 * Kinds of request payload; BaseRequest picks None for GET and Json otherwise.
 */
package de.quadato.common.network.controller;

import java.io.Serializable;

public enum PayloadType implements Serializable {
    None, Empty, Json, FormData;

    private static final long serialVersionUID = -8643344923456451L;
}
