/*
 * Describes a GET request for time-bounded chart data of one device, sent with no body and
 * expecting a single object read as GetThsChartDataResponse. The constructor builds the query
 * string up front, and getUrl only joins the stored parts.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import java.util.Date;

class GetThsChartDataRequest extends BaseRequest {

    private final String baseUri;
    private final String uuid;
    private final String query;

    public GetThsChartDataRequest(@NonNull String baseUri, @NonNull String uuid, @NonNull Date start, @NonNull Date end) {
        this.baseUri = baseUri;
        this.uuid = uuid;
        // Dates become epoch milliseconds: start at 1000 ms and end at 2000 ms give
        // "?startDate=1000&endDate=2000". A null date throws here, in the constructor, not when
        // the request is sent.
        this.query = "?startDate=" + start.getTime() + "&endDate=" + end.getTime();
    }

    @NonNull
    @Override
    public final String getUrl() {
        return baseUri + "/api/v1/devices/events/chart/" + uuid + query;
    }

    @NonNull
    @Override
    public final Class<GetThsChartDataResponse> getResponseClass() {
        return GetThsChartDataResponse.class;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        return PayloadType.None;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }
}
