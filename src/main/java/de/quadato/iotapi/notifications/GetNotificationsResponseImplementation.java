/*
 * Concrete type that Jackson instantiates for GetNotificationsResponse; it only joins the
 * inherited page fields to the Response type.
 */
package de.quadato.iotapi.notifications;

import de.quadato.common.network.controller.KeepConstructor;

/**
 * The page fields are those of NotificationsResponseImplementation.
 */
@KeepConstructor
class GetNotificationsResponseImplementation extends NotificationsResponseImplementation implements GetNotificationsResponse {
    public GetNotificationsResponseImplementation() { }
}
