/*
 * Field-less implementation of MarkAllNotificationsAsReadResponse. A no-argument constructor is
 * its only member, so an instance carries no data.
 */
package de.quadato.iotapi.notifications;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class MarkAllNotificationsAsReadResponseImplementation implements MarkAllNotificationsAsReadResponse {
    public MarkAllNotificationsAsReadResponseImplementation() { }
}
