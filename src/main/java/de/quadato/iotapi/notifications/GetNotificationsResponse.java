package de.quadato.iotapi.notifications;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * One page of the account's notifications, as the notifications list receives it.
 */
@JsonDeserialize(as = GetNotificationsResponseImplementation.class)
public interface GetNotificationsResponse extends NotificationsResponse, Response {
}
