/*
 * Concrete Jackson target for the structure reply; BuildingSummaryImplementation supplies all of
 * its content.
 */
package de.quadato.iotapi.location;

class GetStructureResponseImplementation extends BuildingSummaryImplementation implements GetStructureResponse
{
	public GetStructureResponseImplementation()
	{
	}
}
