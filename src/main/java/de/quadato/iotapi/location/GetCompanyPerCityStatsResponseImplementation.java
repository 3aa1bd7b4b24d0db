/*
 * Jackson's concrete target for the per-city reply; it adds nothing to
 * CompanyStatisticsEntryImplementation.
 */
package de.quadato.iotapi.location;

class GetCompanyPerCityStatsResponseImplementation extends CompanyStatisticsEntryImplementation
	implements GetCompanyPerCityStatsResponse
{
	public GetCompanyPerCityStatsResponseImplementation()
	{
	}
}
