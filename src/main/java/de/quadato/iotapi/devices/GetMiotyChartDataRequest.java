/*
 * Describes a GET for the mioty chart data of one device over a time span. The constructor turns
 * both dates into a query string once, so later changes to the Date objects do not alter the URL.
 * getUrl appends that string after the uuid. No body is sent, and the reply is bound to
 * GetMiotyChartDataResponse.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import java.util.Date;

/**
 * Request mioty chart data for a given timespan.
 */
class GetMiotyChartDataRequest extends BaseRequest {
    private final String baseUri;
    private final String uuid;
    private final String query;

    public GetMiotyChartDataRequest(@NonNull String baseUri, @NonNull String uuid, @NonNull Date start, @NonNull Date end) {
        this.baseUri = baseUri;
        this.uuid = uuid;
        // Date.getTime() gives epoch milliseconds, so a start one second after the epoch yields
        // startDate=1000. The two bounds are not compared with each other.
        this.query = "?startDate=" + start.getTime() + "&endDate=" + end.getTime();
    }

    /**
     * GET: /api/v1/devices/mioty/chart/{uuid}?startDate={startDate}&endDate={endDate}
     */
    @NonNull
    @Override
    public final String getUrl() {
        // The query already starts with "?", so it is appended directly after the uuid.
        return this.baseUri + "/api/v1/devices/mioty/chart/" + this.uuid + query;
    }

    @NonNull
    @Override
    public final Class<GetMiotyChartDataResponse> getResponseClass() {
        return GetMiotyChartDataResponse.class;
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
