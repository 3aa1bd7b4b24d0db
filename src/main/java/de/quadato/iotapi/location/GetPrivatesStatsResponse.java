/*
 * Private statistics reply, a PrivateHouses that is also a Response, deserialized by Jackson as
 * GetPrivatesStatsResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetPrivatesStatsResponseImplementation.class)
public interface GetPrivatesStatsResponse extends PrivateHouses, Response
{
}
