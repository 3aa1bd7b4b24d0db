package de.quadato.iotapi.notifications;

import de.quadato.common.collections.ReadOnlyCollection;

/** Wraps the response of a query for notifications. */
public interface NotificationsResponse extends ReadOnlyCollection<Notification>
{
	/** Retrieves the index of the this page, relative to the requested collection. */
	int getPage();

	/** Retrieves the total number of available pages. */
	int getTotalPages();

	/** Retrieves the total number of objects available. */
	int getTotalSize();
}
