/*
 * Result of arming or disarming a structure; Jackson builds it as
 * SetStructureArmedResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(as = SetStructureArmedResponseImplementation.class)
public interface SetStructureArmedResponse extends SetArmedResponse {
}
