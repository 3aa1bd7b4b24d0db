/*
 * An empty Response that Jackson deserializes as MarkAllNotificationsAsReadResponseImplementation;
 * it adds no members of its own.
 */
package de.quadato.iotapi.notifications;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = MarkAllNotificationsAsReadResponseImplementation.class)
public interface MarkAllNotificationsAsReadResponse extends Response {

}
