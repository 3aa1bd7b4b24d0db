/*
 * Joins CompaniesStatistics with Response and makes Jackson deserialize this interface as
 * GetCompaniesStatisticsResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetCompaniesStatisticsResponseImplementation.class)
public interface GetCompaniesStatisticsResponse extends CompaniesStatistics, Response
{
}
