/*
 * Marker response for the publish-statistics call with no fields of its own; Jackson instantiates
 * PublishBuildingStatsResponseImplementation for it.
 */
package de.quadato.iotapi.location;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = PublishBuildingStatsResponseImplementation.class)
@VisibleForTesting
public interface PublishBuildingStatsResponse extends Response {
}
