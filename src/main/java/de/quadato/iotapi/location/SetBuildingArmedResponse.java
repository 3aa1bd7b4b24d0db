/*
 * Result of arming or disarming a building; Jackson builds it as
 * SetBuildingArmedResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(as = SetBuildingArmedResponseImplementation.class)
public interface SetBuildingArmedResponse extends SetArmedResponse {
}
