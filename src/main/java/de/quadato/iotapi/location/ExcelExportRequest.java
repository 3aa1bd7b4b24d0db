/*
 * Download request whose only own behaviour is naming ExcelExportResponse as the reply type.
 * Everything else is inherited from DownloadRequest.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.DownloadRequest;

class ExcelExportRequest extends DownloadRequest
{

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.DownloadRequest#getResponseClass()
     */
    @NonNull
    @Override
    public final Class<ExcelExportResponse> getResponseClass()
    {
        return ExcelExportResponse.class;
    }
}
