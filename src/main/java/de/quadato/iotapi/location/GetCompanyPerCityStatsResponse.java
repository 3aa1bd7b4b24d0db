/*
 * Per-city company reply: a CompanyStatisticsEntry that is also a Response, deserialized by
 * Jackson as GetCompanyPerCityStatsResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetCompanyPerCityStatsResponseImplementation.class)
public interface GetCompanyPerCityStatsResponse extends CompanyStatisticsEntry, Response
{
}
