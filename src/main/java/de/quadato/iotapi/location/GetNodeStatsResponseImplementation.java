/*
 * Concrete Jackson target for node statistics, adding nothing to
 * NodeStatisticsEntryImplementation.
 */
package de.quadato.iotapi.location;

class GetNodeStatsResponseImplementation extends NodeStatisticsEntryImplementation implements GetNodeStatsResponse
{
	public GetNodeStatsResponseImplementation()
	{
	}
}
