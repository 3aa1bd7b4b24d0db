package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response holding the summary of a single building.
 */
@JsonDeserialize(as = GetBuildingSummaryResponseImplementation.class)
public interface GetBuildingSummaryResponse extends BuildingSummary, Response
{

}
