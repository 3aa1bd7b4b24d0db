/*
 * Jackson's concrete target for the per-country reply, with no members beyond
 * CompanyStatisticsEntryImplementation.
 */
package de.quadato.iotapi.location;

class GetCompanyPerCountryStatsResponseImplementation extends CompanyStatisticsEntryImplementation
	implements GetCompanyPerCountryStatsResponse
{
	public GetCompanyPerCountryStatsResponseImplementation()
	{
	}
}
