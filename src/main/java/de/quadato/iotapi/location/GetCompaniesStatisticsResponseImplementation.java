/*
 * Concrete Jackson target for the companies reply; it adds nothing to
 * CompaniesStatisticsImplementation.
 */
package de.quadato.iotapi.location;

class GetCompaniesStatisticsResponseImplementation extends CompaniesStatisticsImplementation
	implements GetCompaniesStatisticsResponse
{
	public GetCompaniesStatisticsResponseImplementation()
	{
	}
}
