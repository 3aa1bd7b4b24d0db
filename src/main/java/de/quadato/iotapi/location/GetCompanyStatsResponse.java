/*
 * Single-company reply: a CompanyStatisticsEntry and Response that Jackson builds as
 * GetCompanyStatsResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetCompanyStatsResponseImplementation.class)
public interface GetCompanyStatsResponse extends CompanyStatisticsEntry, Response
{
}
