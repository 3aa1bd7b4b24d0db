package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Raw;
import de.quadato.common.network.controller.Response;

/**
 * Raw response of the Excel export download.
 */
@JsonDeserialize(as = ExcelExportResponseImplementation.class)
public interface ExcelExportResponse extends Raw, Response
{

}
