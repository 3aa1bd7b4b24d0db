/*
 * Empty body for the set-preferences reply; Jackson discards the echoed uuid, account, resource
 * and option fields instead of failing on them.
 */
package de.quadato.iotapi.notifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties({
	"uuid",
	"accountUuid",
	"resourceUuid",
	"notificationOptions"
})
class SetNotificationPreferencesResponseImplementation implements SetNotificationPreferencesResponse
{
	@SuppressWarnings("unused")
	public SetNotificationPreferencesResponseImplementation()
	{
		//
	}
}
