/*
 * Marker response for marking chosen system messages as read. Jackson deserializes it as the
 * field-less implementation class named here.
 */
package de.quadato.iotapi.notifications;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = MarkSystemMessagesAsReadResponseImplementation.class)
public interface MarkSystemMessagesAsReadResponse extends Response {

}
