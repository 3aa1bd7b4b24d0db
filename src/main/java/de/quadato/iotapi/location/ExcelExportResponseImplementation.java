/*
 * Concrete RawResponse subclass that Jackson builds for the Excel export reply.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.RawResponse;

class ExcelExportResponseImplementation extends RawResponse implements ExcelExportResponse
{
    public ExcelExportResponseImplementation()
    {
        super();
    }
}
