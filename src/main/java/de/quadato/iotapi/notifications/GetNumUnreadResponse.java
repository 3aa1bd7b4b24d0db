/*
 * Read side of the counters reply; every getter may return null when the reply lacks that field,
 * so callers must check before unboxing.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * The counters shown in the header: unread notifications and system messages, open actions.
 */
@JsonDeserialize(as = GetNumUnreadResponseImplementation.class)
public interface GetNumUnreadResponse extends Response {
    @Nullable
    Long getNumUnread();

    @Nullable
    Long getNumUnreadAdminMessages();

    @Nullable
    Long getTotalActions();

    @Nullable
    Long getNumActions();
}
