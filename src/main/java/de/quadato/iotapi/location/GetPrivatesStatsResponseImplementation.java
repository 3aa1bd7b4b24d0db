/*
 * Concrete Jackson target for the private statistics reply; PrivateHousesImplementation supplies
 * all of its content.
 */
package de.quadato.iotapi.location;

class GetPrivatesStatsResponseImplementation extends PrivateHousesImplementation implements GetPrivatesStatsResponse
{
	public GetPrivatesStatsResponseImplementation()
	{
	}
}
