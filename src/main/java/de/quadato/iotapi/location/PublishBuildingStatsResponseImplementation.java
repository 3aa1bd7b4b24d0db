/*
 * Empty concrete response whose public no-argument constructor lets Jackson create it.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class PublishBuildingStatsResponseImplementation implements PublishBuildingStatsResponse {
    public PublishBuildingStatsResponseImplementation() {}
}
