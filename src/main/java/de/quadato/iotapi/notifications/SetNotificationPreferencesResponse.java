package de.quadato.iotapi.notifications;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Set notification preferences response.
 */
@JsonDeserialize(as = SetNotificationPreferencesResponseImplementation.class)
public interface SetNotificationPreferencesResponse extends Response {
}
