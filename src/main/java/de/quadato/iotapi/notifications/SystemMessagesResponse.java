package de.quadato.iotapi.notifications;

import de.quadato.common.collections.ReadOnlyCollection;

/**
 * One page of system messages with paging totals, shaped like NotificationsResponse.
 */
public interface SystemMessagesResponse extends ReadOnlyCollection<SystemMessage>
{
	/** Retrieves the index of the this page, relative to the requested collection. */
	int getPage();

	/** Retrieves the total number of available pages. */
	int getTotalPages();

	/** Retrieves the total number of objects available. */
	int getTotalSize();
}
