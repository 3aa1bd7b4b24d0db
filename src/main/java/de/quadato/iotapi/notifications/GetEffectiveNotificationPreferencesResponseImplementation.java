/*
 * The concrete class that Jackson creates for the response interface; it adds nothing to the
 * inherited preference fields.
 */
package de.quadato.iotapi.notifications;

import de.quadato.common.network.controller.KeepConstructor;

/**
 * The fields are those of NotificationPreferencesImplementation.
 */
@KeepConstructor
class GetEffectiveNotificationPreferencesResponseImplementation extends NotificationPreferencesImplementation implements GetEffectiveNotificationPreferencesResponse {
    /**
     * The public no-argument constructor lets the instance be created before its fields are
     * filled.
     */
    public GetEffectiveNotificationPreferencesResponseImplementation() { }
}
