/*
 * Implementation that Jackson builds for MarkSystemMessagesAsReadResponse. It has no fields, so
 * the response carries no data.
 */
package de.quadato.iotapi.notifications;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class MarkSystemMessagesAsReadResponseImplementation implements MarkSystemMessagesAsReadResponse {
    public MarkSystemMessagesAsReadResponseImplementation() { }
}
