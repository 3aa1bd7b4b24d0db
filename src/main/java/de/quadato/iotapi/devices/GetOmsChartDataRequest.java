/*
 * Describes a GET for the OMS chart data of one device over a time span. The constructor fixes the
 * start and end times as a query string, so the URL does not follow later changes to the Date
 * objects. getUrl appends that string after the uuid. No body is sent, and the reply is bound to
 * GetOmsChartDataResponse.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import java.util.Date;

/**
 * Request OMS chart data for a given timespan.
 */
class GetOmsChartDataRequest extends BaseRequest {
    private final String baseUri;
    private final String uuid;
    private final String query;

    public GetOmsChartDataRequest(@NonNull String baseUri, @NonNull String uuid, @NonNull Date start, @NonNull Date end) {
        this.baseUri = baseUri;
        this.uuid = uuid;
        // Both bounds are sent as epoch milliseconds, so an end ten seconds after the epoch gives
        // endDate=10000. Their order is not checked.
        this.query = "?startDate=" + start.getTime() + "&endDate=" + end.getTime();
    }

    /**
     * GET: /api/v1/devices/oms/chart/{uuid}?startDate={startDate}&endDate={endDate}
     */
    @NonNull
    @Override
    public final String getUrl() {
        // The stored query begins with "?", so nothing is inserted before it.
        return this.baseUri + "/api/v1/devices/oms/chart/" + this.uuid + query;
    }

    @NonNull
    @Override
    public final Class<GetOmsChartDataResponse> getResponseClass() {
        return GetOmsChartDataResponse.class;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        return PayloadType.None;
    }
}
