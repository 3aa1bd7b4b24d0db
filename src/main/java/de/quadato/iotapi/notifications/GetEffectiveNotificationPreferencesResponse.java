package de.quadato.iotapi.notifications;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * The preferences in force for an account, or for one of its resources or resource groups.
 */
@JsonDeserialize(as = GetEffectiveNotificationPreferencesResponseImplementation.class)
public interface GetEffectiveNotificationPreferencesResponse extends NotificationPreferences, Response {
}
