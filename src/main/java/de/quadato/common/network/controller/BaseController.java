/*
 * Turns a request description (URL, method, payload type, headers, response type) into an Android
 * Networking ANRequest and runs it, either blocking on the caller's thread (executeSync) or
 * through an AsyncCreateRequestTask started on an executor (executeAsync). Every request path goes
 * through one of the build*Request helpers or a GET/DELETE builder, and then through
 * configureBuilder. Each in-flight request is a RequestState registered in the static
 * pendingRequests map under the controller's getRequestKey() and removed again by its dispose. The
 * library's results reach RequestState.onResponse/onError, which may hand the body to
 * AsyncResponseReader. Most outcomes end in notifySuccess or notifyFailure, which store a
 * SynchronousControllerResult and invoke the Callback.
 */
package de.quadato.common.network.controller;

import android.os.AsyncTask;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.androidnetworking.common.RequestBuilder;
import com.androidnetworking.error.ANError;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.collections.concurrency.ConcurrentLinkedHashMap;
import de.quadato.common.collections.concurrency.LockableList;
import de.quadato.common.exceptions.NotImpementedException;
import de.quadato.common.network.JsonUtil;
import de.quadato.common.network.web.HttpHeader;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.common.network.web.HttpRequestHeader;
import de.quadato.common.network.web.Uri;
import de.quadato.common.threading.AsyncExecutor;
import de.quadato.common.threading.Executors;
import de.quadato.common.threading.ICancelable;
import de.quadato.common.types.Disposable;
import de.quadato.common.types.DisposableClass;
import de.quadato.common.types.SimpleAsyncTask;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.IoTController;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseController {

	/**
	 * Maps each controller's request key to the RequestStates still in flight. It is shared by all
	 * controllers, and every add or remove on a list holds that list's getSyncLock().
	 */
	public static final ConcurrentLinkedHashMap<String, LockableList<IRequestState<?>>> pendingRequests = new ConcurrentLinkedHashMap<>();

	/**
	 * Fallback used wherever the instance field `executor` is null: for the creation task in
	 * executeAsync and for reading response bodies in RequestState.
	 */
	public static final AsyncExecutor defaultExecutor = Executors.asyncExecutor;
	/**
	 * When set, error bodies are deserialized into this exception type instead of
	 * GenericErrorObject. This applies both in RequestState.onError and in
	 * AsyncResponseReader.onResult.
	 */
	public static Class<? extends Exception> errorClass = null;

	/**
	 * Per-instance executor; null means defaultExecutor. It is read when executeAsync runs and
	 * when a RequestState is constructed, so a later change does not affect requests already
	 * started.
	 */
	public Executor executor = null;

	/**
	 * Hook that is empty here; configureBuilder calls it only for non-cacheable requests, after
	 * all headers have been added.
	 */
	public void prepareBuilder(final RequestBuilder builder) {
	}

	/**
	 * PATCH reuses the POST builder type because the body methods are shared. Unlike POST and PUT,
	 * the payload is always converted to JSON. The default Content-Type is also written into the
	 * caller's headerParams map, so configureBuilder sends it, instead of being added to the
	 * builder directly.
	 */
	public final ANRequest buildPatchRequest(@NonNull final String url, @NonNull final HashMap<String, String> headerParams, @Nullable final Object payload, final boolean allowCache) {
		final ANRequest.PostRequestBuilder builder = new ANRequest.PatchRequestBuilder(url);

		if (!headerParams.containsKey("Content-Type"))
			headerParams.put("Content-Type", "application/json; charset=UTF-8");

		try {
			final Object json = JsonUtil.toJsonValue(payload);
			// A JSON array becomes an array body. Anything else is cast to JSONObject, so a value
			// of any other type throws ClassCastException and ends in the catch below.
			if (json instanceof JSONArray) {
				((JSONArray) json).toString(4);
				builder.addJSONArrayBody((JSONArray) json);
			} else {
				((JSONObject) json).toString(4);
				builder.addJSONObjectBody((JSONObject) json);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			// A null return means the request could not be built. executeSync turns it into
			// "Unable to build request.", and the async task into an onError(-1, …) callback.
			return null;
		}

		configureBuilder(builder, headerParams, allowCache);
		return builder.build();
	}

	/**
	 * The file is attached under the form field "file" only when mediaContentType is non-null;
	 * without it the request carries no file part. The default multipart Content-Type goes onto
	 * the builder, and headerParams is left unchanged.
	 */
	public final ANRequest buildMultipartRequest(@NonNull final String url, @NonNull final HashMap<String, String> headerParams, final File file, @Nullable final String mediaContentType, final boolean allowCache) {
		final ANRequest.MultiPartBuilder builder = new ANRequest.MultiPartBuilder(url);

		try {
			if (!headerParams.containsKey("Content-Type"))
				builder.addHeaders("Content-Type", "multipart/form-data");

			if (mediaContentType != null) {
				builder.addMultipartFile("file", file, mediaContentType);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}

		configureBuilder(builder, headerParams, allowCache);
		return builder.build();
	}

	/**
	 * With a null payload no body and no Content-Type are added; PayloadType.Empty uses this form.
	 */
	public final ANRequest buildPostRequest(@NonNull final String url, @NonNull final HashMap<String, String> headerParams, @Nullable final Object payload, final boolean allowCache) {
		final ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder(url);

		if (payload != null) {
			if (!headerParams.containsKey("Content-Type"))
				builder.addHeaders("Content-Type", "application/json; charset=UTF-8");

			try {
				final Object json = JsonUtil.toJsonValue(payload);
				if (json instanceof JSONArray) {
					((JSONArray) json).toString(4);
					builder.addJSONArrayBody((JSONArray) json);
				} else {
					((JSONObject) json).toString(4);
					builder.addJSONObjectBody((JSONObject) json);
				}
			} catch (final Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		configureBuilder(builder, headerParams, allowCache);
		return builder.build();
	}

	/**
	 * Same body handling as buildPostRequest, but on a PutRequestBuilder.
	 */
	public final ANRequest buildPutRequest(@NonNull final String url, @NonNull final HashMap<String, String> headerParams, @Nullable final Object payload, final boolean allowCache) {
		final ANRequest.PostRequestBuilder builder = new ANRequest.PutRequestBuilder(url);

		if (payload != null) {
			if (!headerParams.containsKey("Content-Type"))
				builder.addHeaders("Content-Type", "application/json; charset=UTF-8");

			try {
				final Object json = JsonUtil.toJsonValue(payload);
				if (json instanceof JSONArray) {
					((JSONArray) json).toString(4);
					builder.addJSONArrayBody((JSONArray) json);
				} else {
					((JSONObject) json).toString(4);
					builder.addJSONObjectBody((JSONObject) json);
				}
			} catch (final Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		configureBuilder(builder, headerParams, allowCache);
		return builder.build();
	}

	/**
	 * Key under which this controller's requests are grouped in pendingRequests. RequestState and
	 * AsyncCreateRequestTask capture it once, so it must stay the same for a state to find its
	 * list again on dispose.
	 */
	@NonNull
	public abstract String getRequestKey();

	/**
	 * Every request passes through here. Caching is disabled and the response always comes from
	 * the network, whatever allowCache says. Overrides must call super, or no headers are applied.
	 */
	@CallSuper
	public void configureBuilder(final RequestBuilder builder, final HashMap<String, String> headerParams,
	                                final boolean allowCache) {
		builder.doNotCacheResponse().getResponseOnlyFromNetwork();
		if (!headerParams.containsKey("Accept")) {
			headerParams.put("Accept", "*/*");
		}
		builder.addHeaders(headerParams);
		// allowCache is the request's isCacheable() flag, so prepareBuilder runs only for requests
		// that also kept their Authorization header.
		if (!allowCache) {
			prepareBuilder(builder);
		}
	}

	/**
	 * Asynchronous API call
	 *
	 * @param request  Request to run asynchronously
	 * @param callback Callback to execute when the request returns
	 * @return token to monitor and/or interact with the request
	 */
	@Nullable
	public RequestToken executeAsync(@NonNull final BaseRequest request, @Nullable final Callback callback) {
		// The cast requires this controller to be an IoTController, otherwise ClassCastException
		// is thrown here. The wrapper's constructor starts the task at once; its token field is
		// filled in later by the task's onResult.
		final AsyncCreateRequestTask task = new AsyncCreateRequestTask(((IoTController) this), callback);
		final Executor executor = this.executor != null ? this.executor : defaultExecutor;
		// This path always returns a new wrapper, and the work continues in the background after
		// it is returned.
		return new RequestTokenWrapper(task, request, executor);
	}

	/**
	 * Synchronous API call
	 *
	 * @param request Request to run synchronously
	 * @return result of the request
	 */
	public <ResponseClass extends Response, RequestClass extends Request> SynchronousControllerResult<ResponseClass> executeSync(@NonNull final RequestClass request) {
		// Blocks the calling thread through executeForOkHttpResponse or executeForObject. Any
		// exception while building or running is caught and returned as a failed result, so
		// callers check isSuccess() instead of catching. Null is returned only when no pending
		// list exists for the key right after it was ensured.
		try {
			final String url = request.getUrl();

			Uri uri;
			try {
				uri = Uri.parse(url);
			} catch (final MalformedURLException e) {
				uri = null;
			}

			// Both a parse failure and a null Uri become IllegalArgumentException, which the outer
			// catch turns into an error result.
			if (uri == null) {
				throw new IllegalArgumentException("url", new MalformedURLException());
			}

			final String urlString = uri.toString();
			final HttpMethod method = request.getMethod();
			final PayloadType postMethod = request.getContentType();
			final Object payload = request.getRequestObject();
			final ResponseType responseType = request.getResponseType();

			// prepare headers
			final HashMap<String, String> headerParams = new HashMap<>();
			if (request.getHeaders() != null && !request.getHeaders().isEmpty()) {
				for (final HttpRequestHeader entry : request.getHeaders()) {
					final HttpHeader header = entry;
					// cacheable requests are sent without the authorization header
					if (request.isCacheable() && "Authorization".equals(header.getKey()))
						continue;

					// A null header value would throw NullPointerException here, which is returned
					// as an error result. For duplicate keys the later header wins in the map.
					headerParams.put(header.getKey(), header.getValue().toString());
				}
			}

			// init request based on type of service being invoked (e.g. it's a post request, get request, etc.)
			if (StringUtil.isBlank(urlString)) {
				// Runs after Uri.parse succeeded, so it catches a URI whose string form is blank.
				throw new RuntimeException("url can't be empty.");
			}

			final ANRequest execution;

			switch (method) {
				case Post:
					// Empty skips both checks. Any other payload type needs a non-null payload and
					// must not be None. Example: Json with a null payload throws "No payload
					// specified for POST-method." and yields an error result.
					if (postMethod != PayloadType.Empty) {
						if (payload == null) {
							throw new IllegalArgumentException("No payload specified for POST-method.");
						} else if (postMethod == PayloadType.None) {
							throw new IllegalArgumentException("PayloadType.None was specified for POST-method.");
						}
					}

					switch (postMethod) {
						case Empty:
							execution = buildPostRequest(urlString, headerParams, null, request.isCacheable());
							break;
						case Json:
							execution = buildPostRequest(urlString, headerParams, payload, request.isCacheable());
							break;
						case FormData:
							if (payload instanceof File) {
								final File file = (File) payload;
								final String contentType = request.getBody();
								// The media type of the uploaded file comes from
								// request.getBody(); if it is null, buildMultipartRequest adds no
								// file part.
								execution = buildMultipartRequest(urlString, headerParams, file, contentType, request.isCacheable());
							} else {
								throw new RuntimeException("Payload is specified as FormData, but isn't a File.");
							}
							break;
						// Any POST payload type other than Empty, Json and FormData leaves
						// execution null, which is reported below as "Unable to build request."
						default:
							execution = null;
							break;
					}
					break;
				case Put:
					if (postMethod != PayloadType.Empty) {
						if (payload == null) {
							throw new IllegalArgumentException("No payload specified for PUT-method.");
						} else if (postMethod == PayloadType.None) {
							throw new IllegalArgumentException("PayloadType.None was specified for PUT-method.");
						}
					}
					switch (postMethod) {
						case Json:
							execution = buildPutRequest(urlString, headerParams, payload, request.isCacheable());
							break;
						case Empty:
							execution = buildPutRequest(urlString, headerParams, null, request.isCacheable());
							break;
						case None:
						case FormData:
						default:
							throw new IllegalArgumentException("PayloadType." + postMethod + " is not supported for PUT-method.");
					}
					break;
				// PATCH ignores the payload type and always sends a JSON body, so only a null
				// payload is rejected.
				case Patch:
					if (payload == null) {
						throw new IllegalArgumentException("No payload specified for PATCH-method.");
					}
					execution = buildPatchRequest(urlString, headerParams, payload, request.isCacheable());
					break;
				// GET and DELETE carry no body; the payload and payload type are ignored for them.
				case Get: {
					final ANRequest.GetRequestBuilder getBuilder = new ANRequest.GetRequestBuilder(urlString);
					configureBuilder(getBuilder, headerParams, request.isCacheable());
					execution = getBuilder.build();
					break;
				}
				case Delete: {
					final ANRequest.DeleteRequestBuilder deleteBuilder = new ANRequest.DeleteRequestBuilder(urlString);
					configureBuilder(deleteBuilder, headerParams, request.isCacheable());
					execution = deleteBuilder.build();
					break;
				}
				default:
					execution = null;
					break;
			}

			if (execution == null) {
				throw new RuntimeException("Unable to build request.");
			}

			final String requestKey = getRequestKey();
			execution.getHeaders().toString();

			// The list for a key is created on first use, so the lookup below normally finds it.
			if (!pendingRequests.containsKey(requestKey))
				pendingRequests.put(requestKey, new ConcurrentArrayList<>());

			// The Request itself is passed as the payload, so the state takes its responseType
			// from it. With no callback, the outcome is only captured in executionState.result by
			// notifySuccess or notifyFailure.
			final RequestState<ResponseClass, Object> executionState = new RequestState<>(this, execution, request, null, (Class) request.getResponseClass());
			final LockableList<IRequestState<?>> requests = pendingRequests.get(requestKey);
			if (requests != null) {// invoke request
				synchronized (requests.getSyncLock()) {
					requests.add(executionState);
				}

				final ANResponse anResponse;
				// The default case falls through to None, and None and Raw read the response alike.
				switch (responseType) {
					default:
					case None:
					case Raw:
						// None and Raw get the unparsed OkHttp response and read it on this thread
						// through readResponseNow.
						anResponse = execution.executeForOkHttpResponse();
						if (anResponse.getError() == null) {
							readResponseNow(executionState, anResponse.getOkHttpResponse());
						} else {
							executionState.onError(anResponse.getError());
						}
						break;
					case List:
					case Object:
						// Object and List let the library parse the body into the response class;
						// the parsed value is handed to onResponse(response, parsed).
						anResponse = execution.executeForObject(request.getResponseClass());
						if (anResponse.getError() == null) {
							executionState.onResponse(anResponse.getOkHttpResponse(), anResponse.getResult());
						} else {
							executionState.onError(anResponse.getError());
						}
						break;
				}

				final String name = request.getClass().getSimpleName();
				final String executionUrl = execution.getUrl();
				String.format("--> INVOKED %s (%s)", name, executionUrl);

				// Removes the state from pendingRequests. dispose leaves `result` untouched, so it
				// can still be read afterwards, even if a response handler has already disposed
				// the state.
				executionState.dispose();

				final SynchronousControllerResult<ResponseClass> result = executionState.result;
				// Clears the field so the disposed state no longer holds the result object.
				executionState.result = null;
				return result;
			}
		} catch (final Exception e) {
			return new SynchronousControllerResultImplementation<>(e);
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	private static void readResponseNow(final RequestState<?, ?> state, final okhttp3.Response response) {
		final int statusCode = response.code();
		if (state.responseType == ResponseType.None && statusCode >= 200 && statusCode < 300) {
			state.onResponse(response);
			return;
		}
		state.successful = statusCode >= 200 && statusCode < 300;
		final AsyncResponseReader reader = new AsyncResponseReader(state, statusCode);
		reader.onResult(state, reader.doWork(state, response));
	}

	@NonNull
	public static <ResponseClass extends Response>
	SynchronousControllerResult<ResponseClass> errorResult(final Throwable error)
	{
		// Builds a failed result from an existing Throwable without running any request.
		return new SynchronousControllerResultImplementation<>(error);
	}

	/**
	 * One in-flight request: it holds the ANRequest, the originating Request (payload), the
	 * callback and the final result. The async path passes it as the listener to the library; the
	 * sync path calls its onResponse and onError directly. It is registered in pendingRequests and
	 * removed again by dispose.
	 */
	public static final class RequestState<E extends Response, T>
			extends DisposableClass implements IRequestState<T> {

		@NonNull
		public final UUID id = UUID.randomUUID();
		@NonNull
		public final String key;
		@NonNull
		public final Executor executor;
		@Nullable
		public final ResponseType responseType;
		@Nullable
		public ANRequest<?> anRequest;
		@Nullable
		public Object payload;
		@Nullable
		public Callback<E> callback;

		@NonNull
		public final Class<T> responseClass;

		@NonNull
		public final AtomicBoolean cancelled = new AtomicBoolean(false);

		@Nullable
		public SynchronousControllerResult<E> result = null;


		/**
		 * True for a 2xx status. It must be set before a reader runs, because
		 * AsyncResponseReader.onResult branches on it.
		 */
		public boolean successful = false;

		public RequestState(@NonNull final BaseController controller, @NonNull final ANRequest<?> request,
		                    @Nullable final Object payload, @Nullable final Callback<E> callback,
		                    final Class<T> responseClass) {
			this.key = controller.getRequestKey();
			this.executor = controller.executor != null ? controller.executor : defaultExecutor;
			this.anRequest = request;
			this.payload = payload;
			this.responseType = payload instanceof Request ? ((Request) payload).getResponseType() : ResponseType.None;
			this.callback = callback;
			this.responseClass = responseClass;
		}

		@Override
		public final void cancel() {
			// getAndSet makes the second and later calls no-ops. The library request is cancelled
			// without force and the state disposed; if anRequest is already null, only the flag
			// changes.
			if (cancelled.getAndSet(true) == false) {
				if (this.anRequest != null) {
					this.anRequest.cancel(false);
					dispose();
				}
			}
		}

		@Override
		public final void dispose() {
			// Remove from pending requests
			final LockableList<IRequestState<?>> requests = pendingRequests.get(key);
			if (requests != null) {
				synchronized (requests.getSyncLock()) {
					requests.remove(this);
				}
			}

			// Release android networking request
			this.anRequest = null;

			// Dispose payload object
			if (this.payload instanceof Disposable) {
				((Disposable) this.payload).dispose();
			}
			this.payload = null;

			// Dispose callback object
			if (this.callback instanceof Disposable) {
				((Disposable) this.callback).dispose();
			}
			this.callback = null;
		}

		@NonNull
		@Override
		public final UUID getId() { return this.id; }

		@Override
		public final int hashCode() {
			return Objects.hash(this.id);
		}

		/**
		 * Equal to any RequestToken with the same id, including a RequestTokenWrapper once this
		 * state has been published as its token.
		 */
		@Override
		public final boolean equals(Object o) {
			if (this == o) { return true; }
			if (o instanceof RequestToken) {
				final RequestToken token = (RequestToken) o;
				return (this == token) ? true :
						((token == null) ? false : getId().equals(token.getId()));
			}
			return false;
		}

		@NonNull
		@Override
		public final String toString() {
			// Prints the key and id, then the HTTP method and URL on a new line; it reads
			// anRequest, which dispose sets to null.
			return this.key + "(" + this.id.toString() + ")"
				+ "\r\n[" + anRequest.getMethod() + "] "+ anRequest.getUrl();
		}


		@Override
		public final void onResponse(final okhttp3.Response response) {
			final int statusCode = response.code();
			this.successful = statusCode >= 200 && statusCode < 300;

			final Executor executor = this.executor;
			if (this.successful) {
				if (this.responseType == ResponseType.None) {
					try {
						final Response returnObj = (Response) JacksonParserFactory.getInstance().deserialize("{}", this.responseClass);
						BaseController.applyHeaders(returnObj, response.headers());
						notifySuccess(statusCode, (E) returnObj);
					} catch (final ClassCastException e) {
						notifySuccess(statusCode, null);
					} finally {
						response.close();
					}
				} else if (this.responseType == ResponseType.Raw) {
					final AsyncResponseReader<E, T> reader = new AsyncResponseReader<>(this, statusCode);
					reader.executeOnExecutor(executor, new okhttp3.Response[]{response});
					// Returns without disposing, because the reader disposes the state in its
					// onResult.
					return;
				}
				dispose();
			} else {
				final AsyncResponseReader<E, T> reader = new AsyncResponseReader<>(this, statusCode);
				reader.executeOnExecutor(executor, new okhttp3.Response[]{response});
			}
		}

		@Override
		public final void onError(final ANError error) {
			// Cancellation is recognised by "requestCancelledError" in the error detail, ignoring
			// case. It is reported as RequestCanceledException with status 0, without parsing any
			// body.
			if (StringUtil.containsOptionalIgnoreCase(error.getErrorDetail(), "requestCancelledError", false)) {
				try {
					notifyFailure(new RequestCanceledException(), 0);
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					dispose();
				}
				return;
			}

			Exception jsonStatusObj = null;
			try {
				final String body = error.getErrorBody();
				final JacksonParserFactory factory = JacksonParserFactory.getInstance();
				final Class<? extends Exception> errClass = BaseController.errorClass != null
						? BaseController.errorClass
						: GenericErrorObject.class;
				// Any parse failure is caught and leaves jsonStatusObj null, so the ANError itself
				// is reported with its own error code instead.
				jsonStatusObj = (Exception) factory.deserialize(body, errClass);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			try {
				notifyFailure(jsonStatusObj != null ? jsonStatusObj : error, error.getErrorCode());
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				// Disposed in every case, even when the callback throws.
				dispose();
			}
		}

		/**
		 * Stores the failed result before invoking the callback, so executeSync sees it even
		 * without a callback. The callback is read into a local once; an exception it throws
		 * propagates to the caller.
		 */
		public final void notifyFailure(final Exception error, final int statusCode) {
			this.result = new SynchronousControllerResultImplementation<>(error);
			final Callback<E> callback = this.callback;
			if (callback != null)
				callback.onError(statusCode, error);
		}

		/**
		 * Same order as notifyFailure: the result is stored first, then the callback is invoked
		 * with the status code.
		 */
		public final void notifySuccess(final int statusCode, final E response) {
			this.result = new SynchronousControllerResultImplementation<>(response);
			final Callback<E> callback = this.callback;
			if (callback != null)
				callback.onSuccess(statusCode, response);
		}

		@Override
		public final void onResponse(final okhttp3.Response response, final T parsedResponse) {
			try (final okhttp3.Response responseToClose = response) {
				final int statusCode = response.code();
				this.successful = statusCode >= 200 && statusCode < 300;
				if (this.successful) {
					try {
						notifySuccess(statusCode, (E) parsedResponse);
					} catch (ClassCastException cce) {
						notifyFailure(cce, statusCode);
					}
				} else {
					notifyFailure(new Exception("Request was not successful."), statusCode);
				}
			} finally {
				dispose();
			}
		}
	}

	/**
	 * The constructor is chosen by the argument's static type. notifySuccess passes a value typed
	 * as a Response, so even a null value goes to the Object constructor and counts as success.
	 */
	public static final class SynchronousControllerResultImplementation<R> implements SynchronousControllerResult<R> {
		@Nullable
		public final R result;

		@Nullable
		public final Throwable error;

		public SynchronousControllerResultImplementation(final Object result) {
			// Unchecked cast: the value is not checked against R here.
			this.result = (R) result;
			this.error = null;
		}

		public SynchronousControllerResultImplementation(final Throwable error) {
			this.result = null;
			this.error = error;
		}

		@Override
		@Nullable
		public final Throwable getError() { return this.error; }

		@Override
		public final boolean isSuccess() { return this.error == null; }

		@Override
		@Nullable
		public final R getResult() { return this.result; }
	}

	/**
	 * Reads a whole response body and maps it onto its RequestState, which is the task data. It
	 * runs on an executor when started from onResponse, or inline from readResponseNow. In both
	 * cases onResult disposes the state.
	 */
	public static final class AsyncResponseReader<T extends Response, U> extends SimpleAsyncTask {

		public final int statusCode;
		/**
		 * Filled by doWork and consumed by onResult; the whole body is held in memory.
		 */
		public byte[] bodyBytes = null;
		/**
		 * Kept so onResult can report the read failure itself instead of a generic error.
		 */
		public IOException ioError = null;

		public AsyncResponseReader(final RequestState<T, U> data, final int statusCode) {
			super(data);
			this.statusCode = statusCode;
		}

		@Override
		public final boolean doWork(@Nullable final Object data, @NonNull final Object... params) {
			final RequestState<T, U> tag = (RequestState<T, U>) data;
			if (tag != null && params.length == 1) {
				final okhttp3.Response response = (okhttp3.Response) params[0];
				if (response != null) {
					try {
						final ResponseBody body = response.body();
						if (body != null) {
							bodyBytes = body.bytes();
						} else {
							return false;
						}
					} catch (final IOException ioError) {
						this.ioError = ioError;
						return false;
					} finally {
						response.close();
					}
					return true;
				}
			}
			return false;
		}

		@Override
		public final void onResult(@Nullable final Object data, final boolean result) {
			final RequestState<T, U> state = (RequestState<T, U>) data;
			if (state != null) {
				final int statusCode = this.statusCode;

				try {
					if (result) {
						if (state.successful) {
							final ResponseType respType = state.responseType;
							final Class<U> respClass = state.responseClass;
							if (respType == ResponseType.None) {
								try {
									final Response returnObj = (Response) JacksonParserFactory.getInstance().deserialize("{}", respClass);
									state.notifySuccess(statusCode, (T) returnObj);
								} catch (final ClassCastException e) {
									state.notifySuccess(statusCode, null);
								}
							} else if (respType == ResponseType.Raw) {
								final JacksonParserFactory parser = JacksonParserFactory.getInstance();
								// The raw bytes pass through RawResponse's JSON form, so
								// responseClass must be deserializable from that JSON.
								final String json = parser.serialize(new RawResponse(bodyBytes));
								if (state.successful) {
									try {
										final Object returnObj = JacksonParserFactory.getInstance().deserialize(json, respClass);
										state.notifySuccess(statusCode, (T) returnObj);
									} catch (final ClassCastException e) {
										state.notifyFailure(new ClassCastException(json), statusCode);
									}
								}
							} else {
								throw new NotImpementedException();
							}
						} else {
							String stringedBody = null;
							try {
								// bodyBytes is non-null here because result is true only after it
								// was read.
								stringedBody = new String(this.bodyBytes, "UTF-8");
							} catch (final UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							try {
								final JacksonParserFactory parser = JacksonParserFactory.getInstance();
								final Class<?> errClass = BaseController.errorClass != null
										? BaseController.errorClass
										: GenericErrorObject.class;
								// Example: a 404 whose body parses as the error class gives
								// notifyFailure(parsedError, 404). A null parse result gives a
								// GenericErrorObject built from the status and the raw text.
								final Object errorObject = parser.deserialize(stringedBody, errClass);
								if (errorObject != null) {
									state.notifyFailure((Exception) errorObject, statusCode);
								} else {
									state.notifyFailure(new GenericErrorObject(statusCode, stringedBody), statusCode);
								}
							} catch (final ClassCastException cce) {
								// Raised when the parsed error object is not an Exception; the
								// body text becomes the message.
								state.notifyFailure(new ClassCastException(stringedBody), statusCode);
							}
						}
					} else {
						final Exception error = this.ioError;
						final Exception exp = (error != null) ? error : new Exception("Request was not successful.");
						state.notifyFailure(exp, statusCode);
					}
				} finally {
					// Runs in every branch, including when a callback or the
					// NotImpementedException throws.
					state.dispose();
				}
			}
		}
	}

	/**
	 * Token handed to async callers before the request exists. Its token field is filled with the
	 * RequestState once the task has started the library call; cancel forwards to whichever of the
	 * task and the state are set.
	 */
	public static final class RequestTokenWrapper<RequestClass extends Request, ResponseClass extends Response> implements RequestToken {

		public RequestToken token;
		public AsyncCreateRequestTask<RequestClass, ResponseClass> task;

		public RequestTokenWrapper(final AsyncCreateRequestTask task, final BaseRequest request, final Executor executor) {
			this.task = task;
			// The back-link is set before the task starts because canStart refuses to run while
			// wrapper is null.
			task.wrapper = this;
			task.executeOnExecutor(executor, new Request[]{request});
		}

		@Override
		public final void cancel() {
			// The task field is cleared by the task's dispose, so it is read into a local once.
			final AsyncTask task = this.task;
			if (task != null) {
				task.cancel(false);
			}
			final ICancelable token = this.token;
			if (token != null) {
				token.cancel();
			}
		}

		@NonNull
		@Override
		public final UUID getId() {
			final RequestToken token = this.token;
			// Until the state is published, each call returns a new random UUID, so getId,
			// hashCode and equals give stable answers only after the request has been enqueued.
			return (token != null) ? token.getId() : UUID.randomUUID();
		}

		@Override
		public final int hashCode() {
			return Objects.hash(this.getId());
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o) { return true; }
			if (o instanceof RequestToken) {
				final RequestToken other = (RequestToken) o;
				return (this == other) ? true :
						((other == null) ? false : this.getId().equals(other.getId()));
			}
			return false;
		}
	}

	/**
	 * Builds the ANRequest on the executor and then starts it. canStart checks the prerequisites
	 * and ensures the pending list. doWork builds the request, using the same rules as executeSync
	 * plus space encoding. onResult either registers a RequestState and starts the library call,
	 * or cancels and reports onError(-1, …).
	 */
	public static final class AsyncCreateRequestTask<RequestClass extends Request, ResponseClass extends Response>
			extends SimpleAsyncTask {

		public final String requestKey;
		public ANRequest<?> anRequest;

		public Exception exception;

		public AsyncCreateRequestTask(final IoTController data, final Callback callback) {
			super(data);
			// Captured once, so the key used on completion matches the key used in canStart.
			this.requestKey = data.getRequestKey();
			// The task holds the callback until it is disposed: held only weakly, a garbage collection
			// while the request is built (nothing else may hold a batch item) dropped its result.
			this.callbackRef = new WeakReference<>(callback);
			this.callback = callback;
		}

		/**
		 * onResult reads the callback only through this weak reference; the strong field below
		 * keeps it reachable until dispose.
		 */
		public WeakReference<Callback<ResponseClass>> callbackRef;
		public Callback<ResponseClass> callback;
		public RequestClass request;
		public ResponseType responseType;

		public RequestTokenWrapper<RequestClass, ResponseClass> wrapper;

		@Override
		public final boolean canStart(@Nullable Object data) {
			final BaseController controller = ((BaseController) data);
			if (controller == null
			 || this.wrapper == null) {
				return false;
			}

			// A request without a callback is sent too (the signature allows null); its result is
			// only stored.
			if (isCancelled()) {
				return false;
			}

			if (!pendingRequests.containsKey(this.requestKey)) {
				pendingRequests.put(requestKey, new ConcurrentArrayList<>());
			}

			return true;
		}

		@Override
		@SafeVarargs
		public final boolean doWork(@Nullable final Object data, @NonNull final Object... params) {
			final BaseController controller = (BaseController) data;
			if (controller != null && params.length == 1 && params[0] != null) {
				this.request = ((RequestClass) params[0]);
				try {
					final String url = this.request.getUrl();

					Uri uri;
					try {
						uri = Uri.parse(url);
					} catch (final MalformedURLException e) {
						uri = null;
					}

					if (uri == null) {
						throw new IllegalArgumentException("url", new MalformedURLException());
					}

					String urlString = uri.toString();
					final HttpMethod method = this.request.getMethod();
					final PayloadType postMethod = this.request.getContentType();
					final Object payload = this.request.getRequestObject();

					final HashMap<String, String> headerParams = new HashMap<>();
					if (this.request.getHeaders() != null && !this.request.getHeaders().isEmpty()) {
						for (final HttpRequestHeader entry : this.request.getHeaders()) {
							final HttpHeader header = entry;
							if (this.request.isCacheable() && "Authorization".equals(header.getKey())) {
								continue;
							}
							headerParams.put(header.getKey(), header.getValue().toString());
						}
					}

					// Only spaces are encoded. Example: "a b/c d" becomes "a%20b/c%20d"; other
					// characters are left as they are.
					if (urlString.contains(" ")) {
						urlString = urlString.replace(" ", "%20");
					}

					// Saved for onResult, which chooses the library call from it.
					this.responseType = this.request.getResponseType();

					if(StringUtil.isBlank(urlString)) {
						throw new RuntimeException("url can't be empty.");
					}

					switch (method) {
						case Post:
							if (postMethod != PayloadType.Empty) {
								if (payload == null) {
									throw new IllegalArgumentException("No payload specified for POST-method.");
								} else if (postMethod == PayloadType.None) {
									throw new IllegalArgumentException("PayloadType.None was specified for POST-method.");
								}
							}

							// This switch has no default: any other payload type leaves anRequest
							// null, and the task ends with onError(-1, null).
							switch (postMethod) {
								case Empty:
									this.anRequest = controller.buildPostRequest(urlString, headerParams, null, this.request.isCacheable());
									break;
								case Json:
									this.anRequest = controller.buildPostRequest(urlString, headerParams, payload, this.request.isCacheable());
									break;
								case FormData:
									if (payload instanceof File) {
										final File file = (File) payload;
										final String contentType = this.request.getBody();
										this.anRequest = controller.buildMultipartRequest(urlString, headerParams, file, contentType, this.request.isCacheable());
									} else {
										throw new RuntimeException("Payload is specified as FormData, but isn't a File.");
									}
									break;
							}
							break;
						case Put:
							if (postMethod != PayloadType.Empty) {
								if (payload == null) {
									throw new IllegalArgumentException("No payload specified for PUT-method.");
								} else if (postMethod == PayloadType.None) {
									throw new IllegalArgumentException("PayloadType.None was specified for PUT-method.");
								}
							}
							switch (postMethod) {
								case Json:
									this.anRequest = controller.buildPutRequest(urlString, headerParams, payload, this.request.isCacheable());
									break;
								case Empty:
									this.anRequest = controller.buildPutRequest(urlString, headerParams, null, this.request.isCacheable());
									break;
								case None:
								case FormData:
								default:
									throw new IllegalArgumentException("PayloadType." + postMethod + " is not supported for PUT-method.");
							}
							break;
						case Patch: {
							if (payload == null) {
								throw new IllegalArgumentException("No payload specified for PATCH-method.");
							}
							this.anRequest = controller.buildPatchRequest(urlString, headerParams, payload, this.request.isCacheable());
						}
						break;
						case Get: {
							final ANRequest.GetRequestBuilder getBuilder = new ANRequest.GetRequestBuilder(urlString);
							controller.configureBuilder(getBuilder, headerParams, this.request.isCacheable());
							this.anRequest = getBuilder.build();
							break;
						}
						case Delete: {
							final ANRequest.DeleteRequestBuilder deleteBuilder = new ANRequest.DeleteRequestBuilder(urlString);
							controller.configureBuilder(deleteBuilder, headerParams, this.request.isCacheable());
							this.anRequest = deleteBuilder.build();
							break;
						}
					}

					if (this.anRequest != null) {
						return true;
					}
				} catch (final Exception exp) {
					this.exception = exp;
				}
			}
			return false;
		}

		@SuppressWarnings("unchecked")
		@Override
		public final void onResult(@Nullable final Object data, final boolean result) {
			// When cancelled, any built request is cancelled and destroyed, and the callback
			// receives onError(-1, exception), where exception is null if building did not throw.
			final BaseController controller = (BaseController) data;
			if(isCancelled()) {
				if (this.anRequest != null) {
					this.anRequest.cancel(true);
					this.anRequest.destroy();
				}

				Callback callback = this.callbackRef == null ? null : this.callbackRef.get();
				if (callback != null) {
					callback.onError(-1, exception);
				}

				return;
			}

			Callback<ResponseClass> callback = this.callbackRef == null ? null : this.callbackRef.get();
			// The request is enqueued only when it was built without an exception and the
			// controller and the request still exist. Otherwise the error path below runs.
			if (controller != null && result && this.anRequest != null && this.exception == null) {
				final String requestKey = this.requestKey;
				final LockableList<IRequestState<?>> requests = pendingRequests.get(requestKey);
				if(requests != null)
				{
					// The Request is passed as the payload so the state derives its responseType
					// from it. The callback is handed over too, so the state disposes it when
					// finished.
					final RequestState<ResponseClass, Object> executionState = new RequestState(controller, this.anRequest, this.request, callback, this.request.getResponseClass());

					// add handler to queue
					synchronized (requests.getSyncLock()) {
						requests.add(executionState);
					}

					// execute
					switch (this.responseType) {
						default:
						case None:
						case Raw:
							// The state is the listener, so the library delivers the response to
							// onResponse or onError. Object and List let the library parse the
							// body into the response class.
							this.anRequest.getAsOkHttpResponse(executionState);
							break;
						case Object:
						case List:
							this.anRequest.getAsOkHttpResponseAndObject(this.request.getResponseClass(), executionState);
							break;
					}

					// Published after the call has started; from now on the wrapper's cancel
					// reaches the state as well as the task.
					wrapper.token = executionState;
					return;
				}
			}

			// Failure path: the built request, if any, is cancelled and destroyed. The callback
			// receives -1 and the stored exception, which is null when the builder returned null
			// without throwing.
			if (this.anRequest != null) {
				this.anRequest.cancel(true);
				this.anRequest.destroy();
			}

			callback = this.callbackRef == null ? null : this.callbackRef.get();
			if (callback != null) {
				callback.onError(-1, this.exception);
			}
		}

		@Override
		public final void dispose() {
			this.wrapper.task = null;

			if (this.callbackRef != null) {
				this.callbackRef.clear();
				this.callbackRef = null;
			}

			this.callback = null;
			this.wrapper = null;
			this.request = null;
			this.anRequest = null;
			super.dispose();
		}

		@Override
		public final void onCancelled() {
			super.onCancelled();
			if (this.getStatus() == AsyncTask.Status.PENDING) {
				dispose();
			}
		}
	}

	/**
	 * Copies header values into the response's public fields (including inherited ones) annotated
	 * with HeaderProperty, whose value names the header. Example: a field annotated with "ETag"
	 * receives headers.get("ETag"). A missing header leaves the field unchanged. The fields must
	 * accept a String, because field.set throws IllegalArgumentException otherwise, which is not
	 * caught here.
	 */
	public static void applyHeaders(@Nullable final Response response, @Nullable final Headers headers) {
		if (response == null || headers == null) {
			return;
		}
		final java.lang.reflect.Field[] fields =  response.getClass().getFields();
		for (final Field field : fields) {
			try {
				if (field.isAnnotationPresent(HeaderProperty.class)) {
					final HeaderProperty fieldNameAnnotation = field.getAnnotation(HeaderProperty.class);
					if (fieldNameAnnotation != null) {
						final String headerValue = headers.get(fieldNameAnnotation.value());
						if (headerValue != null && !field.isAccessible()) {
							field.setAccessible(true);
							field.set(response, headerValue);
						}
					}
				}
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
