/*
 * Describes a bodiless HTTP PUT that clears a tenant entry by uuid. The BaseRequest machinery
 * sends it and maps the reply onto MaskTenantResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class MaskTenantRequest extends BaseRequest
{
    private final String baseUri;
    private final String id;

    @NonNull
    @Override
    public final String getUrl()
    {
        // For example, base "B" and uuid "t1" give "B/api/v1/tenant-info/clear/t1"; the uuid is
        // appended as is, without encoding.
        return this.baseUri + "/api/v1/tenant-info/clear/" + this.id;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType()
    {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final Class<MaskTenantResponse> getResponseClass()
    {
        return MaskTenantResponse.class;
    }

    @NonNull
    @Override
    public final PayloadType getContentType()
    {
        // The Empty payload type means no request object is sent with the PUT.
        return PayloadType.Empty;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod()
    {
        return HttpMethod.Put;
    }

    public MaskTenantRequest(@NonNull final String baseUri, @NonNull final String tenantUuid)
    {
        super();
        this.baseUri = baseUri;
        this.id = tenantUuid;
    }
}
