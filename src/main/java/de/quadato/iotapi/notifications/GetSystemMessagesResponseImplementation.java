/*
 * Concrete type that Jackson instantiates for GetSystemMessagesResponse, reusing every field of
 * the system-messages page class unchanged.
 */
package de.quadato.iotapi.notifications;

import de.quadato.common.network.controller.KeepConstructor;

/**
 * The page fields are those of SystemMessagesResponseImplementation.
 */
@KeepConstructor
class GetSystemMessagesResponseImplementation extends SystemMessagesResponseImplementation implements GetSystemMessagesResponse {
    public GetSystemMessagesResponseImplementation() { }
}
