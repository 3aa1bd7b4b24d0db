/*
 * Node statistics reply, combining NodeStatisticsEntry with Response; Jackson instantiates
 * GetNodeStatsResponseImplementation for it.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetNodeStatsResponseImplementation.class)
public interface GetNodeStatsResponse extends NodeStatisticsEntry, Response
{
}
