/*
 * Marker response for marking chosen notifications as read. Jackson deserializes it as the
 * field-less implementation class, since an interface cannot be built.
 */
package de.quadato.iotapi.notifications;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = MarkNotificationsAsReadResponseImplementation.class)
public interface MarkNotificationsAsReadResponse extends Response {

}
