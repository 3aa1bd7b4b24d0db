/*
 * Each test builds one BaseRequest and passes it through AsyncCreateRequestTask.doWork on the test
 * thread. It then reads either the built request, anRequest, or the captured exception. Token
 * handling rests on three static fields of IoTController: userId is the token that is checked,
 * accessToken receives a refreshed one, and expirationListener answers the check. signOut clears
 * all three after each test.
 */
package de.quadato.common.network.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.quadato.common.network.web.HttpMethod;
import de.quadato.iotapi.IoTController;
import de.quadato.iotapi.TokenExpiredException;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Headers;

/**
 * How a controller turns a request into an HTTP call before it is sent (the asynchronous path every
 * controller takes): the JWT check before each call, the Authorization header, the URL and payload rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRequestBuildingTest {

    /**
     * Minimal controller with a fixed base URL and a name.
     */
    static final class Controller extends IoTController {
        Controller() { super("https://gateway-prd.example"); }
        @Override public String getControllerName() { return "CommonRequestBuildingTest"; }
    }

    static final Callback<Response> NO_CALLBACK = new Callback<Response>() {
        @Override public void onSuccess(int statusCode, Response result) { }
        @Override public void onError(int statusCode, Throwable error) { }
    };

    static BaseRequest request(HttpMethod method, String url, PayloadType type, Object payload, boolean cacheable) {
        BaseRequest request = new BaseRequest() {
            @Override public String getUrl() { return url; }
            @Override public HttpMethod getMethod() { return method; }
            @Override public PayloadType getContentType() { return type; }
            @Override public Object getRequestObject() { return payload; }
            @Override public boolean isCacheable() { return cacheable; }
            @Override public Class<? extends Response> getResponseClass() { return Response.class; }
        };
        // Every request carries its own Authorization header, so the assertions show that the
        // build replaces it with the bearer token or drops it altogether.
        request.requestHeaders.add("Authorization", "from-request");
        return request;
    }

    /** Builds the request as the asynchronous path does; returns the task holding the result or the error. */
    static BaseController.AsyncCreateRequestTask build(BaseRequest request) {
        Controller controller = new Controller();
        BaseController.AsyncCreateRequestTask task = new BaseController.AsyncCreateRequestTask(controller, NO_CALLBACK);
        // doWork is called directly, so the request is built synchronously and no executor or
        // looper is involved.
        task.doWork(controller, request);
        return task;
    }

    static Headers headers(BaseController.AsyncCreateRequestTask task) {
        return task.anRequest.getHeaders();
    }

    @After
    public void signOut() {
        IoTController.expirationListener = null;
        IoTController.accessToken = null;
        IoTController.userId = null;
    }

    /**
     * checkJwt answers valid only for the token "old" and TRUE for any other, so a refreshed token
     * passes a second check; a null valid leads to TokenExpiredException in the tests below.
     */
    static void listen(Boolean valid, String refreshed) {
        IoTController.expirationListener = new IoTController.CheckJWTCallback() {
            @Override public String refreshJwt() { return refreshed; }
            @Override public Boolean checkJwt(String token) { return "old".equals(token) ? valid : Boolean.TRUE; }
        };
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheCall() {
        IoTController.userId = "old";
        listen(false, "fresh");
        BaseController.AsyncCreateRequestTask task = build(request(HttpMethod.Get, "https://gateway-prd.example/api/v1/account", PayloadType.None, null, false));
        // Trace: checkJwt("old") gives false, and refreshJwt gives "fresh", which replaces the
        // request's own header and is stored in accessToken.
        assertEquals("Bearer fresh", headers(task).get("Authorization"));
        assertEquals("fresh", IoTController.accessToken);
    }

    @Test
    public void callWithoutRenewableSessionFailsAsTokenExpired() {
        IoTController.userId = "old";
        // Both checkJwt and refreshJwt return null: no request is built, and the error sits in
        // task.exception instead of being thrown.
        listen(null, null);
        BaseController.AsyncCreateRequestTask task = build(request(HttpMethod.Get, "https://gateway-prd.example/api/v1/account", PayloadType.None, null, false));
        assertNull(task.anRequest);
        assertTrue(task.exception instanceof TokenExpiredException);
        // a refresh that yields no token ends the same way
        listen(false, null);
        assertTrue(build(request(HttpMethod.Get, "https://gateway-prd.example/api/v1/account", PayloadType.None, null, false)).exception instanceof TokenExpiredException);
    }

    @Test
    public void cacheableRequestsGoWithoutAnyToken() {
        IoTController.userId = "old";
        listen(null, null);
        // Cacheable and with skipJwt=true in the URL, the request is built though checkJwt would
        // return null, and no Authorization header is sent at all, not even the request's own.
        Headers sent = headers(build(request(HttpMethod.Post, "https://gateway-prd.example/api/v1/create_account?skipJwt=true", PayloadType.Json, Collections.singletonMap("email", "a@b.c"), true)));
        assertNull(sent.get("Authorization"));
        // The build adds Accept itself; the request sets no such header.
        assertEquals("*/*", sent.get("Accept"));
    }

    @Test
    public void jsonBodyIsDeclaredAndSpacesInTheUrlAreEncoded() {
        // No token and no listener are set and the request is cacheable, so only URL and body
        // handling are under test.
        BaseController.AsyncCreateRequestTask task = build(request(HttpMethod.Put, "https://gateway-prd.example/api/v1/search?name=a b", PayloadType.Json, Collections.singletonMap("name", "a"), true));
        // The space in the query is percent-encoded as %20, not as +.
        assertEquals("https://gateway-prd.example/api/v1/search?name=a%20b", task.anRequest.getUrl());
        assertEquals("application/json; charset=UTF-8", headers(task).get("Content-Type"));
    }

    @Test
    public void requestsThatCannotBeBuiltAreRefused() {
        // A payload with PayloadType.None is refused for POST, and a JSON PUT without a payload is
        // refused the same way.
        assertTrue(build(request(HttpMethod.Post, "https://gateway-prd.example/api/v1/x", PayloadType.None, "payload", true)).exception instanceof IllegalArgumentException);
        assertTrue(build(request(HttpMethod.Put, "https://gateway-prd.example/api/v1/x", PayloadType.Json, null, true)).exception instanceof IllegalArgumentException);
        // A URL without a scheme fails while building; only that an exception exists is checked,
        // not its type.
        BaseController.AsyncCreateRequestTask noScheme = build(request(HttpMethod.Get, "gateway-prd.example/api/v1/x", PayloadType.None, null, true));
        assertNotNull(noScheme.exception);
        assertNull(noScheme.anRequest);
    }
}
