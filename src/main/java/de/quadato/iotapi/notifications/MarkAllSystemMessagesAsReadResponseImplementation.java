/*
 * Implementation that Jackson builds for MarkAllSystemMessagesAsReadResponse. It has no fields, so
 * the parsed body adds no data to the response.
 */
package de.quadato.iotapi.notifications;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class MarkAllSystemMessagesAsReadResponseImplementation implements MarkAllSystemMessagesAsReadResponse {
    public MarkAllSystemMessagesAsReadResponseImplementation() { }
}
