/*
 * Builds an HTTP PUT that records a tenant's move-out date. The constructor wraps the date in a
 * Payload, BaseRequest serializes that Payload as the JSON body, and the reply maps onto
 * MoveOutTenantResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import java.util.Date;

class MoveOutTenantRequest extends BaseRequest
{
    private final String baseUri;

    private final String id;
    private final Payload payload;

    @NonNull
    @Override
    public final String getUrl()
    {
        // For example, base "B" and id "t1" give "B/api/v1/tenant-info/move-out/t1".
        return this.baseUri + "/api/v1/tenant-info/move-out/" + this.id;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType()
    {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final Class<MoveOutTenantResponse> getResponseClass()
    {
        return MoveOutTenantResponse.class;
    }

    /**
     * The Json content type makes the Payload returned by getRequestObject the request body.
     */
    @NonNull
    @Override
    public final PayloadType getContentType() { return PayloadType.Json; }

    @Override
    public final @Nullable Object getRequestObject()
    {
        return this.payload;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod()
    {
        return HttpMethod.Put;
    }

    public MoveOutTenantRequest(@NonNull final String baseUri, @NonNull final String id, @NonNull final Date moveOutDate)
    {
        super();
        this.baseUri = baseUri;
        this.id = id;
        this.payload = new Payload(moveOutDate);
    }

    /**
     * JSON body holder; moveOutDate is its only property.
     */
    @JsonClassDescription("MoveOutTenantInfoRequest")
    static final public class Payload
    {
        /**
         * Jackson writes the date as a string in this pattern, from a four-digit year down to
         * seconds, rather than as epoch milliseconds. The field is private, so this annotation is
         * what exposes it.
         */
        @JsonProperty("moveOutDate")
        @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
        private final Date moveOutDate;

        public Payload(Date moveOutDate)
        {
            this.moveOutDate = moveOutDate;
        }
    }
}
