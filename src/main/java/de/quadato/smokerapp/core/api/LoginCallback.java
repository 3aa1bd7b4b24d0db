/*
 * Reports a login's outcome: onSuccess with no data, or onFailure with the cause.
 */
package de.quadato.smokerapp.core.api;

public interface LoginCallback {

    void onSuccess();

    void onFailure(Exception cause);
}
