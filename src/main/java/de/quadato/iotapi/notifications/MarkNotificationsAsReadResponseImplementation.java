/*
 * Implementation that Jackson builds for MarkNotificationsAsReadResponse. It has no fields, so the
 * response carries no data.
 */
package de.quadato.iotapi.notifications;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class MarkNotificationsAsReadResponseImplementation implements MarkNotificationsAsReadResponse {
    public MarkNotificationsAsReadResponseImplementation() { }
}
