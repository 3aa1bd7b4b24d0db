/*
 * Concrete BuildingSummaryImplementation subclass that Jackson builds for the building summary
 * reply.
 */
package de.quadato.iotapi.location;

class GetBuildingSummaryResponseImplementation extends BuildingSummaryImplementation implements GetBuildingSummaryResponse
{
    public GetBuildingSummaryResponseImplementation()
    {
        super();
    }
}
