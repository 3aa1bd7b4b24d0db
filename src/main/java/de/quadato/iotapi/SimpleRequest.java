/*
 * Drives one network request through at most three attempts, then tears itself down. Errors retry
 * through startRequest, passing the latest error. Success passes the result to handleResponse and
 * disposes. Running out of attempts, or being disposed, marks the request completed, disposes it
 * and calls onRequestEnded. currentRequest holds the token of the attempt in flight.
 */
package de.quadato.iotapi;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.threading.ICancelable;
import de.quadato.common.types.DisposableCallback;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SimpleRequest<T, R extends Response> extends DisposableCallback<T> implements Callback<R> {

	public final AtomicBoolean completed = new AtomicBoolean();
	public final AtomicBoolean responded = new AtomicBoolean();
	public final AtomicBoolean disposed = new AtomicBoolean();
	private final AtomicBoolean started = new AtomicBoolean();
	public final AtomicInteger remainingAttempts = new AtomicInteger();
	public RequestToken currentRequest;

	public SimpleRequest(T ownerObj) {

		super(ownerObj);

		remainingAttempts.set(3);
		if(started.getAndSet(true)) {
			throw new RuntimeException("Instance was already started.");
		}
		// The first createRequestToken call happens inside this constructor, before a subclass
		// constructor body or its field initializers have run.
		startRequest(null);
	}

	public abstract RequestToken createRequestToken();

	public abstract void handleResponse(int statusCode, @Nullable R response);

	@CallSuper
	@Override
	public void onError(int statusCode, @NonNull Throwable error) {
		currentRequest = null;
		error.printStackTrace();
		startRequest(error);
	}

	@Override
	public final void onSuccess(int statusCode, @Nullable R result) {
		currentRequest = null;
		responded.set(true);
		completed.set(true);
		handleResponse(statusCode, result);
		// Success ends through dispose only, so onRequestEnded is not called on this path.
		dispose();
	}

	@Override
	public final void dispose() {
		disposed.set(true);
		// The field is read once into a local, so the null check and cancel act on the same token.
		ICancelable request = currentRequest;
		if(request != null) {
			request.cancel();
			currentRequest = null;
		}
		super.dispose();
	}

	public final void startRequest(Throwable lastException) {
		// The counter starts at 3. Successive calls see 2, 1 and 0 and proceed; the fourth sees -1
		// and ends, so there are three attempts in all.
		if(disposed.get() || remainingAttempts.decrementAndGet() < 0) {
			completed.set(true);
			dispose();
			onRequestEnded(lastException);
		} else {
			currentRequest = createRequestToken();
			if(currentRequest == null) {
				// A null token counts as a failed attempt: the recursion spends another attempt,
				// passing InvalidRequestException when there is no earlier error.
				startRequest(lastException == null ? new InvalidRequestException() : lastException);
				return;
			}
		}

	}

	public void onRequestEnded(@NonNull Throwable lastException) {
		// Do nothing
	}
}
