package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.Selector;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Base class for all requests that require view model context.
 * <p>
 * Provides a weak reference to the view model, manages disposal and dispatches response either as success or error.
 */
abstract class ViewModelControllerRequest<T extends Response> extends DisposableCallback<ViewModel>
		implements Callback<T>, Selector<ViewModel, RequestToken> {
	@Nullable
	public WeakReference<RequestToken> tokenReference;

	/**
	 * Creates a new request bound to the specified ViewModel
	 * @param viewModel the viewModel
	 */
	public ViewModelControllerRequest(ViewModel viewModel) {
		super(viewModel);
	}

	/**
	 * Called once on a successful response.
	 * @param viewModel Active ViewModel
	 * @param resp Response from gateway containing parsed entity
	 */
	public abstract void onRequestSuccess(@NonNull ViewModel viewModel, int id, @Nullable T resp);

	/**
	 * Called once on an error response or on other error.
	 * @param viewModel active ViewModel
	 * @param t Exception that has occurred
	 */
	public abstract void onRequestError(@NonNull ViewModel viewModel, int id, @NonNull Throwable t);

	/**
	 * The owning view model is released even if the subclass handler throws, and dispose runs
	 * whether or not the owner still exists.
	 */
	@Override
	public final void onSuccess(int id, @Nullable T resp) {
		ViewModel owner = getReferent();
		if (owner != null) {
			try {
				onRequestSuccess(owner, id, resp);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				owner.releaseRequest(getToken());
			}
		}
		dispose();
	}

	@Nullable
	public final RequestToken start() {
		@Nullable
		ViewModel owner = getReferent();
		if (owner != null) {
			try {
				@Nullable
				RequestToken token = select(owner);
				// A null token means no controller is available and is handled like any other
				// start failure.
				if (token == null)
					throw new Exception("Token expired. Please login first.");
				// The token is only kept when the owner accepts it; otherwise it is stopped
				// through the owner or cancelled directly, yet it is still returned.
				if (owner.cancelRequest(token))
					this.tokenReference = new WeakReference<>(token);
				else {
					if (!owner.stopRequest(token))
						token.cancel();
				}
				return token;
			} catch (Exception e) {
				// Any failure disposes this request and makes start() return null.
				e.toString();
				dispose();
			}
		}
		return null;
	}

	@Override
	public void dispose() {
		ViewModel owner = getReferent();
		RequestToken token = getToken();
		Reference<RequestToken> tref = tokenReference;
		// The token reference is cleared before releasing so a later getToken() returns null.
		if (tref != null) {
			tref.clear();
			tokenReference = null;
		}
		if(owner != null && token != null)
			owner.releaseRequest(token);
		super.dispose();
	}

	@Nullable
	public final RequestToken getToken() {
		// Returns null when the token was never stored, was cleared, or has been garbage
		// collected.
		Reference<RequestToken> ref = tokenReference;
		return ref != null ? ref.get() : null;
	}

	@Override
	public final void onError(int id, @NonNull Throwable t) {
		ViewModel owner = getReferent();
		if (owner != null) {
			try {
				onRequestError(owner, id, t);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				owner.releaseRequest(getToken());
			}
		}
		dispose();
	}

	@Nullable
	@Override
	public abstract RequestToken select(@NonNull ViewModel viewModel);
}
