/*
 * Cancelable handle for a request, identified by a non-null UUID.
 */
package de.quadato.common.network.controller;

import androidx.annotation.NonNull;

import de.quadato.common.threading.ICancelable;

import java.util.UUID;

public interface RequestToken extends ICancelable {

    @NonNull
    UUID getId();
}
