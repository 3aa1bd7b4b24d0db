/*
 * Jackson fills the four private Long fields by their JSON names after the no-argument constructor
 * runs, and each getter returns its field unchanged.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

/**
 * A counter missing from the reply stays null.
 */
@KeepConstructor
class GetNumUnreadResponseImplementation implements GetNumUnreadResponse {
    /**
     * Long rather than long keeps absent and zero apart: {"numUnread":0} gives 0, a reply without
     * that key gives null.
     */
    @JsonProperty("numUnread")
    private Long numUnread;
    @JsonProperty("numUnreadAdminMessages")
    private Long numUnreadAdminMessages;
    @JsonProperty("totalActions")
    private Long totalActions;
    @JsonProperty("numActions")
    private Long numActions;

    public GetNumUnreadResponseImplementation() { }

    @Nullable
    @Override
    public Long getNumUnread() {
        return numUnread;
    }

    @Nullable
    @Override
    public Long getNumUnreadAdminMessages() {
        return numUnreadAdminMessages;
    }

    @Nullable
    @Override
    public Long getTotalActions() {
        return totalActions;
    }

    @Nullable
    @Override
    public Long getNumActions() {
        return numActions;
    }
}
