package de.quadato.iotapi.notifications;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * One page of the system (admin) messages for the account.
 */
@JsonDeserialize(as = GetSystemMessagesResponseImplementation.class)
public interface GetSystemMessagesResponse extends SystemMessagesResponse, Response {
}
