/*
 * Per-country company reply, typed as CompanyStatisticsEntry plus Response and deserialized by
 * Jackson as GetCompanyPerCountryStatsResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetCompanyPerCountryStatsResponseImplementation.class)
public interface GetCompanyPerCountryStatsResponse extends CompanyStatisticsEntry, Response
{
}
