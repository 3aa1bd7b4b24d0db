// Stand-in for com.androidnetworking.error.ANError of Fast-Android-Networking (not served by Maven Central): the
// error a request delivers, with the HTTP status (0 when none), the body and a detail text.
package com.androidnetworking.error;

import okhttp3.Response;

public class ANError extends Exception {
    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String REQUEST_CANCELLED_ERROR = "requestCancelledError";
    public static final String PARSE_ERROR = "parseError";

    private String errorBody;
    private int errorCode;
    private String errorDetail;
    private Response response;

    public ANError(String detail, Throwable cause) {
        super(cause);
        this.errorDetail = detail;
    }

    public ANError(Response response, String body) {
        this.response = response;
        this.errorCode = response.code();
        this.errorBody = body;
        this.errorDetail = RESPONSE_FROM_SERVER_ERROR;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Response getResponse() {
        return response;
    }

    @Override
    public String getMessage() {
        return errorDetail + (errorCode != 0 ? " " + errorCode : "") + (errorBody != null ? ": " + errorBody : "");
    }
}
