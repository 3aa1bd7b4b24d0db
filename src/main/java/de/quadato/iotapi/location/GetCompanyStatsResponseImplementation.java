/*
 * Concrete Jackson target for the single-company reply; it adds nothing to
 * CompanyStatisticsEntryImplementation.
 */
package de.quadato.iotapi.location;

class GetCompanyStatsResponseImplementation extends CompanyStatisticsEntryImplementation
	implements GetCompanyStatsResponse
{
	public GetCompanyStatsResponseImplementation()
	{
	}
}
