// Stand-in for com.androidnetworking.common.ANRequest of Fast-Android-Networking (not served by Maven Central):
// the builders and calls the app uses; the HTTP work is done by OkHttp 3 (InternalNetworking's client). Async
// requests run on ANRequestQueue's threads and are delivered on the main thread, as in the library.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;
import com.androidnetworking.utils.ParseUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest<T extends ANRequest> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "PATCH"};

    private final int method;
    private final String url;
    private final Headers headers;
    private final RequestBody body;
    private final CacheControl cacheControl;
    private volatile Call call;
    private volatile boolean cancelled;
    private boolean delivered;
    private Type type;
    private OkHttpResponseListener okHttpResponseListener;
    private OkHttpResponseAndParsedRequestListener parsedListener;

    ANRequest(Builder builder, RequestBody body) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = builder.headers.build();
        this.body = body;
        this.cacheControl = builder.cacheControl;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void getAsOkHttpResponse(OkHttpResponseListener listener) {
        this.okHttpResponseListener = listener;
        ANRequestQueue.getInstance().addRequest(this);
    }

    public void getAsOkHttpResponseAndObject(Class objectClass, OkHttpResponseAndParsedRequestListener listener) {
        this.type = objectClass;
        this.parsedListener = listener;
        ANRequestQueue.getInstance().addRequest(this);
    }

    public ANResponse executeForOkHttpResponse() {
        try {
            Response response = call();
            return new ANResponse<>(response, null, response);
        } catch (IOException e) {
            return new ANResponse<>(null, new ANError(ANError.CONNECTION_ERROR, e), null);
        }
    }

    public ANResponse executeForObject(Class objectClass) {
        this.type = objectClass;
        try {
            return parse(call());
        } catch (IOException e) {
            return new ANResponse<>(null, new ANError(ANError.CONNECTION_ERROR, e), null);
        }
    }

    /**
     * forceCancel is ignored in this stub, which always cancels and delivers the cancel error at
     * once; in the library, passing false leaves a request alone once its progress has passed the
     * threshold set for cancelling.
     */
    public void cancel(boolean forceCancel) {
        cancelled = true;
        Call running = call;
        if (running != null)
            running.cancel();
        deliver(null, null, new ANError(ANError.REQUEST_CANCELLED_ERROR, null));
    }

    public void destroy() {
        okHttpResponseListener = null;
        parsedListener = null;
    }

    /**
     * Runs the request on the calling (queue) thread and posts the outcome to the main thread.
     */
    public void run() {
        final Response response;
        try {
            response = call();
        } catch (IOException e) {
            post(null, null, new ANError(cancelled ? ANError.REQUEST_CANCELLED_ERROR : ANError.CONNECTION_ERROR, e));
            return;
        }
        if (okHttpResponseListener != null) {
            post(response, null, null);
            return;
        }
        ANResponse parsed = parse(response);
        post(response, parsed.getResult(), parsed.getError());
    }

    private Response call() throws IOException {
        Request.Builder request = new Request.Builder().url(url).headers(headers);
        if (cacheControl != null)
            request.cacheControl(cacheControl);
        request.method(METHODS[method], body);
        call = InternalNetworking.getClient().newCall(request.build());
        return call.execute();
    }

    private ANResponse parse(Response response) {
        try {
            if (response.code() >= 400) {
                String text = response.body() != null ? response.body().string() : null;
                response.close();
                return new ANResponse<>(null, new ANError(response, text), response);
            }
            Object result = ParseUtil.getParserFactory().responseBodyParser(type).convert(response.body());
            return new ANResponse<>(result, null, response);
        } catch (Exception e) {
            return new ANResponse<>(null, new ANError(ANError.PARSE_ERROR, e), response);
        }
    }

    private void post(final Response response, final Object result, final ANError error) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(response, result, cancelled ? new ANError(ANError.REQUEST_CANCELLED_ERROR, null) : error));
    }

    @SuppressWarnings("unchecked")
    private synchronized void deliver(Response response, Object result, ANError error) {
        if (delivered)
            return;
        if (okHttpResponseListener != null) {
            delivered = true;
            if (error != null)
                okHttpResponseListener.onError(error);
            else
                okHttpResponseListener.onResponse(response);
        } else if (parsedListener != null) {
            delivered = true;
            if (error != null)
                parsedListener.onError(error);
            else
                parsedListener.onResponse(response, result);
        }
    }

    abstract static class Builder implements RequestBuilder {
        final int method;
        final String url;
        final Headers.Builder headers = new Headers.Builder();
        CacheControl cacheControl;

        Builder(int method, String url) {
            this.method = method;
            this.url = url;
        }

        @Override
        public RequestBuilder addHeaders(String key, String value) {
            headers.add(key, value);
            return this;
        }

        @Override
        public RequestBuilder addHeaders(Map<String, String> headerMap) {
            for (Map.Entry<String, String> entry : headerMap.entrySet())
                headers.add(entry.getKey(), entry.getValue());
            return this;
        }

        @Override
        public RequestBuilder doNotCacheResponse() {
            cacheControl = new CacheControl.Builder().noStore().build();
            return this;
        }

        @Override
        public RequestBuilder getResponseOnlyFromNetwork() {
            cacheControl = CacheControl.FORCE_NETWORK;
            return this;
        }
    }

    public static class GetRequestBuilder extends Builder {
        public GetRequestBuilder(String url) {
            super(0, url);
        }

        public ANRequest build() {
            return new ANRequest(this, null);
        }
    }

    public static class PostRequestBuilder extends Builder {
        private String json;

        public PostRequestBuilder(String url) {
            this(1, url);
        }

        PostRequestBuilder(int method, String url) {
            super(method, url);
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            json = jsonObject != null ? jsonObject.toString() : null;
            return this;
        }

        public PostRequestBuilder addJSONArrayBody(JSONArray jsonArray) {
            json = jsonArray != null ? jsonArray.toString() : null;
            return this;
        }

        public ANRequest build() {
            // Without a JSON body, this stub sends an empty body with no content type; the library
            // in that case sends a form body built from its body parameters, which is empty when
            // none are given.
            return new ANRequest(this, json != null ? RequestBody.create(JSON_MEDIA_TYPE, json) : RequestBody.create(null, new byte[0]));
        }
    }

    public static class PutRequestBuilder extends PostRequestBuilder {
        public PutRequestBuilder(String url) {
            super(2, url);
        }
    }

    public static class DeleteRequestBuilder extends PostRequestBuilder {
        public DeleteRequestBuilder(String url) {
            super(3, url);
        }
    }

    public static class PatchRequestBuilder extends PostRequestBuilder {
        public PatchRequestBuilder(String url) {
            super(5, url);
        }
    }

    public static class MultiPartBuilder extends Builder {
        private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public MultiPartBuilder(String url) {
            super(1, url);
        }

        public MultiPartBuilder addMultipartFile(String key, File file, String contentType) {
            parts.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(contentType), file));
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this, parts.build());
        }
    }
}
