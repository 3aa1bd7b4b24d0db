/*
 * Exposes permission names as a plain List of String that also counts as a Response. Jackson
 * builds GetPermissionNamesResponseImplementation for it.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@VisibleForTesting
@JsonDeserialize(as = GetPermissionNamesResponseImplementation.class)
public interface GetPermissionNamesResponse extends List<String>, Response {
}
