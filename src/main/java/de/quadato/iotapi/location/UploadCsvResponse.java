/*
 * Response type for a CSV upload: a BuildingTree that Jackson deserializes as
 * UploadCsvResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = UploadCsvResponseImplementation.class)
public interface UploadCsvResponse extends BuildingTree, Response {

}
