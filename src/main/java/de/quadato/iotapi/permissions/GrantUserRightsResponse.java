/*
 * The UserRight returned after a grant, built as GrantUserRightsResponseImplementation.
 * @VisibleForTesting marks its public visibility as being there for tests.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GrantUserRightsResponseImplementation.class)
@VisibleForTesting
public interface GrantUserRightsResponse extends UserRight, Response {
}
