/*
 * Marker for the account creation reply; Jackson deserializes it as
 * CreateAccountResponseImplementation, which declares no fields.
 */
package de.quadato.iotapi.account;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@VisibleForTesting
@JsonDeserialize(as = CreateAccountResponseImplementation.class)
public interface CreateAccountResponse extends Response {

}
