/*
 * Shares the authentication state of all controllers through static volatile fields and applies it
 * in prepareBuilder. prepareBuilder takes accessToken, or userId before any token has been sent,
 * asks expirationListener whether that token is valid, and refreshes it when needed. It stores the
 * result back in accessToken before adding the Bearer header. execute, send, executeInBatch,
 * executeBatched and executeSynchronous forward to BaseController's executeAsync or executeSync.
 * Subclasses supply getControllerName, which also serves as the request key.
 */
package de.quadato.iotapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidnetworking.common.RequestBuilder;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.network.controller.BaseController;
import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.Request;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.network.controller.SynchronousControllerResult;

/**
 * Base of every IoT endpoint controller: holds the base URL read from the settings and sends the
 * requests built on it with the signed-in user's JWT in the Authorization header. Requests that
 * are cacheable (the {@code ?skipJwt=true} ones) are sent without it (see
 * {@link BaseController#configureBuilder}).
 */
public abstract class IoTController extends BaseController {

    /**
     * Checks the JWT before a request and refreshes it when it is no longer valid.
     */
    public interface CheckJWTCallback {
        /**
         * @return the new JWT, or null when the session could not be refreshed.
         */
        @Nullable
        String refreshJwt();

        /**
         * @return true when the token is valid, false when it must be refreshed, null when there is
         * no user to refresh it for.
         */
        @Nullable
        Boolean checkJwt(@Nullable String token);
    }

    /**
     * The JWT last sent in the Authorization header.
     */
    public static volatile String accessToken;
    /**
     * The signed-in user's id token, set at sign-in; used until a token has been sent.
     */
    public static volatile String userId;
    public static volatile String currentTag = "";
    /**
     * When this is null, no check or refresh happens and the chosen token is sent as it is.
     */
    public static volatile CheckJWTCallback expirationListener;

    /**
     * The base URL of the controller's service; the controllers name it in several ways.
     */
    public final String baseUri;
    public final String baseUrl;
    public final String url;
    public final String endpoint;

    protected IoTController(final String baseUri) {
        // All four final fields receive the same string, so they are interchangeable.
        this.baseUri = baseUri;
        this.baseUrl = baseUri;
        this.url = baseUri;
        this.endpoint = baseUri;
    }

    /**
     * Runs the request on the calling thread and stores its result in {@code results[0]}.
     */
    public static void runSynchronousRequest(final IoTController controller, final SynchronousControllerResult[] results, final Request request) {
        // The array slot acts as an out-parameter that a caller such as a lambda can read after
        // the call; results needs at least one element.
        results[0] = controller.executeSync(request);
    }

    @NonNull
    public abstract String getControllerName();

    @NonNull
    @Override
    public String getRequestKey() {
        return getControllerName();
    }

    @Override
    public void prepareBuilder(final RequestBuilder builder) {
        // Before the first request accessToken is null, so the sign-in id token is checked
        // instead; afterwards the last token sent is reused.
        String token = accessToken != null ? accessToken : userId;
        final CheckJWTCallback listener = expirationListener;
        if (listener != null) {
            final Boolean valid = listener.checkJwt(token);
            // null means there is no user to refresh for, so the request is aborted with
            // TokenExpiredException.
            if (valid == null)
                throw new TokenExpiredException();
            if (!valid) {
                // A successful refresh replaces the token for this request and, through the
                // assignment below, for every later request.
                token = listener.refreshJwt();
                if (token == null)
                    throw new TokenExpiredException();
            }
        }
        // Stored even when unchanged, so once a token has been sent userId is no longer consulted.
        accessToken = token;
        builder.addHeaders("Authorization", "Bearer " + token);
    }

    /**
     * Identical to send; both return the RequestToken from executeAsync.
     */
    public final RequestToken execute(final BaseRequest request, final Callback callback) {
        return executeAsync(request, callback);
    }

    public final RequestToken send(final BaseRequest request, final Callback callback) {
        return executeAsync(request, callback);
    }

    public final void executeInBatch(final BaseRequest request, final LazyBatchItem batchItem) {
        // Passes the batch item where the other methods pass a callback; executeBatched does
        // exactly the same.
        executeAsync(request, batchItem);
    }

    public final void executeBatched(final BaseRequest request, final LazyBatchItem batchItem) {
        executeAsync(request, batchItem);
    }

    public final <R extends Response> SynchronousControllerResult<R> executeSynchronous(final Request request) {
        return executeSync(request);
    }
}
