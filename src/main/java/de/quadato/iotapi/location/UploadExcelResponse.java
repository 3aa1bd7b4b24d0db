/*
 * Response type for an Excel upload: a BuildingTree that Jackson deserializes as
 * UploadExcelResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = UploadExcelResponseImplementation.class)
public interface UploadExcelResponse extends BuildingTree, Response {

}
