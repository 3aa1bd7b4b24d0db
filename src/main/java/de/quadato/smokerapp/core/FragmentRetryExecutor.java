package de.quadato.smokerapp.core;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.navigation.waitdialog.WaitDialogProvider;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestCanceledException;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.WeakResponseCallback;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.core.model.ViewModel;

/**
 * A base implementation that helps to use throwaway receiver-classes when talking to web-APIs.
 *
 * @param <T> The type of fragment.
 * @param <R> The type of response.
 */
public abstract class FragmentRetryExecutor<T extends BaseFragment, R extends Response>
	extends DisposableCallback<T> implements RetryExecutor<T> {
	public static final class ExecutionRunnable<T extends BaseFragment, R extends Response>
		extends WeakRunnable {

		public ExecutionRunnable(final FragmentRetryExecutor<T, R> executor) {
			super(executor);
		}

		@Override
		public final void runWith(@NonNull final Object target) {
			// The weak reference is already resolved here, so the executor is alive for the whole
			// body; the cast is unchecked because WeakRunnable hands over a plain Object.
			FragmentRetryExecutor<T, R> executor = (FragmentRetryExecutor<T, R>) target;

			// Without a wait dialog no request is started, because startRequest requires a
			// non-null one.
			if(executor.waitDialog != null) {
				// A fresh callback per attempt; retry disposes the previous one first, so an
				// earlier attempt's late answer reaches no executor.
				executor.responseCallback = new InnerCallback<>(executor);
				executor.requestToken = executor.startRequest(executor.waitDialog, executor.responseCallback);

				// A null token means the subclass started nothing cancelable, so there is nothing
				// to register with the view model.
				if(executor.requestToken != null) {
					ViewModel viewModel = ViewModel.instance;
					if(viewModel != null) {
						viewModel.cancelRequest(executor.requestToken);
					}
				}
			}
		}

		public static final class InnerCallback<T extends BaseFragment, R extends Response>
			extends WeakResponseCallback<FragmentRetryExecutor<T, R>, R> {
			public InnerCallback(final FragmentRetryExecutor<T, R> executor) {
				super(executor);
			}

			@Override
			public final void onFailure(@NonNull final Throwable throwable,
			                            @Nullable final Object owner,
			                            final int method) {
				final FragmentRetryExecutor<T, R> executor = (FragmentRetryExecutor<T, R>) owner;
				if(executor != null) {
					ViewModel viewModel = ViewModel.instance;
					if(viewModel != null) {
						// The token is released before it is cleared, so the view model stops
						// tracking a request that already ended.
						viewModel.releaseRequest(executor.requestToken);
					}
					executor.requestToken = null;

					T fragment = executor.getReferent();

					// The fragment may already be gone; onRequestFailed accepts null and then only
					// dismisses the wait dialog.
					executor.onRequestFailed(method, throwable, fragment);
				}
			}

			@Override
			public final void onSuccess(final int method, @Nullable final R result,
			                            @Nullable final FragmentRetryExecutor<T, R> executor) {
				if(executor != null) {
					T fragment = executor.getReferent();
					// Unlike onFailure, the token is released inside onResponseReceived, which
					// then disposes the executor.
					executor.onResponseReceived(method, result, fragment);
				}
			}
		}
	}

	public static final class RetryRunnable<T extends BaseFragment, R extends Response>
		extends WeakRunnable {

		public RetryRunnable(final FragmentRetryExecutor<T, R> executor) {
			super(executor);
		}

		@Override
		public final void runWith(@NonNull final Object target) {
			FragmentRetryExecutor<T, R> executor = (FragmentRetryExecutor<T, R>) target;
			executor.retry();
		}
	}

	public static final class DismissRunnable<T extends BaseFragment, R extends Response>
		extends WeakRunnable {
		public DismissRunnable(final FragmentRetryExecutor<T, R> executor) {
			super(executor);
		}

		@Override
		public final void runWith(@NonNull final Object target) {
			FragmentRetryExecutor<T, R> executor = (FragmentRetryExecutor<T, R>) target;

			T fragment = executor.getReferent();

			// When the fragment is gone nothing happens, not even dispose, so the executor stays
			// alive until cancelled.
			if(fragment != null) {
				if(executor.dismissContinuation != null) {
					// A false result from the continuation falls back to the same path as having
					// no continuation: leave for the landing page outside TestFairy, then dispose.
					if(!executor.dismissContinuation.handleDismiss(fragment, executor.waitDialog)) {
						if(MiscUtil.isNotTestFairy()) {
							fragment.postInteractionWithParameter(Boolean.TRUE, "LandingPage");
							executor.dispose();
						} else {
							executor.dispose();
						}
					} else {
						executor.dispose();
					}
				} else {
					if(MiscUtil.isNotTestFairy()) {
						fragment.postInteractionWithParameter(Boolean.TRUE, "LandingPage");
						executor.dispose();
					} else {
						executor.dispose();
					}
				}
			}

		}
	}

	public Integer errorTextId;
	public RetryExecutor.DismissContinuation<T> dismissContinuation;
	public RequestToken requestToken;
	public RetryRunnable<T, R> retryRunnable;
	public DismissRunnable<T, R> dismissRunnable;
	public WeakResponseCallback<FragmentRetryExecutor<T, R>, R> responseCallback;
	public WaitDialog waitDialog;
	public Integer retryTextId;

	/**
	 * Initializes a new instance of the base-executor implementation.
	 *
	 * @param rootFragment The enclosing fragment.
	 * @param dismissContinuation Handles the dismiss-action of the error dialog.
	 */
	public FragmentRetryExecutor(final T rootFragment,
	                             @Nullable
	                             final RetryExecutor.DismissContinuation<T> dismissContinuation) {
		super(rootFragment);

		// Runs after super so the weak referent exists; it throws IllegalStateException when the
		// activity provides no wait dialog.
		initialize(rootFragment);

		this.dismissContinuation = dismissContinuation;
	}

	/**
	 * Initializes a new instance of the base-executor implementation.
	 *
	 * @param rootFragment The enclosing fragment.
	 */
	public FragmentRetryExecutor(final T rootFragment) {
		super(rootFragment);

		initialize(rootFragment);

	}

	/**
	 * Cancels the pending request and disposes this executor.
	 */
	@Override
	@CallSuper
	public final void cancel() {
		if(requestToken != null) {
			requestToken.cancel();
			requestToken = null;
		}

		// dispose also checks the token, but it is cleared here so the cancel is issued once.
		dispose();
	}

	/**
	 * Disposes all internal used instances.
	 */
	@Override
	public void dispose() {
		if(requestToken != null) {
			requestToken.cancel();
			requestToken = null;
		}

		if(retryRunnable != null) {
			retryRunnable.dispose();
			retryRunnable = null;
		}

		if(dismissRunnable != null) {
			dismissRunnable.dispose();
			dismissRunnable = null;
		}

		// The base class is disposed last, after the runnables that still point back to this
		// executor.
		super.dispose();
	}

	/**
	 * Fires the request again on the UI thread of the fragment.
	 */
	public final void retry() {
		T fragment = getReferent();

		if(fragment != null) {
			// Dropping the old callback before posting keeps a stale answer from the previous
			// attempt from being delivered as well.
			if(responseCallback != null) {
				responseCallback.dispose();
				responseCallback = null;
			}

			fragment.runOnUiThread(new ExecutionRunnable<>(this));
		}
	}

	/**
	 * Initializes a new instance of this class.
	 *
	 * @param rootFragment The enclosing fragment.
	 */
	@SuppressWarnings("unchecked")
	@CallSuper
	public void initialize(T rootFragment) {
		// A null fragment or an activity without a WaitDialogProvider leaves waitDialog null,
		// which ends in the exception below.
		if(rootFragment != null) {
			FragmentActivity activity = rootFragment.getActivity();
			if(activity instanceof WaitDialogProvider) {
				waitDialog = ((WaitDialogProvider) activity).getWaitDialog();
			}
		}

		if(waitDialog == null) {
			throw new IllegalStateException(
				getClass().getSimpleName() + " could not reference any WaitDialog-instance.");
		}

		retryRunnable = new RetryRunnable<>(this);
		dismissRunnable = new DismissRunnable<>(this);
	}

	/**
	 * Starts the request.
	 *
	 * @param waitDialog The current active wait-dialog-instance.
	 * @param callback The callback that is used when the method has completed.
	 *
	 * @return A cancelable expression to abort the request.
	 */
	public abstract RequestToken startRequest(@NonNull WaitDialog waitDialog,
	                                          @NonNull Callback callback);

	/**
	 * Called when the talk to the API has failed.
	 *
	 * @param method The sub task identifier.
	 * @param throwable The exception that occurred while performing action.
	 * @param fragment The current fragment.
	 */
	public void onRequestFailed(final int method, @NonNull final Throwable throwable,
	                            @Nullable final T fragment) {
		// The dialog is dismissed even when the fragment is gone, so it never stays on screen
		// after a failure.
		if(waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}

		if(fragment != null) {
			// A cancelled request is retried after 250 ms without asking the user; every other
			// failure shows a dialog offering retry or dismiss.
			if(throwable instanceof RequestCanceledException) {
				fragment.runOnUiThreadDelayed(250, retryRunnable);
			} else {
				// Null text ids fall back to the default resources.
				MessageDialogs.showMessageDialog(
					Strings.getString(errorTextId == null
					                  ? de.quadato.smokerapp.R.string.default_request_error_text
					                  : errorTextId),
					throwable.toString(),
					Strings.getString(retryTextId == null
					                  ? de.quadato.smokerapp.R.string.default_retry_text
					                  : retryTextId.intValue()),
					retryRunnable, dismissRunnable);
			}
		}
	}

	/**
	 * Called when response has arrived.
	 *
	 * @param method The sub task identifier.
	 * @param result The web API response.
	 * @param fragment The enclosing fragment.
	 */
	public final void onResponseReceived(final int method, @Nullable final R result,
	                                     @Nullable final T fragment) {
		// Both the token and the executor are released even when no wait dialog is present and
		// onResponse is skipped.
		ViewModel viewModel = ViewModel.instance;
		if(viewModel != null) {
			viewModel.releaseRequest(requestToken);
		}
		requestToken = null;

		if(waitDialog != null) {
			onResponse(method, result, fragment, waitDialog);
		}

		dispose();
	}

	/**
	 * Called when response has arrived.
	 *
	 * @param method The sub task identifier.
	 * @param response The web API response.
	 * @param fragment The enclosing fragment.
	 * @param waitDialog The current active wait-dialog-instance.
	 */
	public abstract void onResponse(final int method, @Nullable final R response,
	                                @Nullable final T fragment,
	                                @Nullable final WaitDialog waitDialog);

	/**
	 * Sets a standard text for the "Retry"-button at the error-mask.
	 */
	public final void setDefaultRetryText() {
		retryTextId = de.quadato.smokerapp.R.string.retry;
	}

	/**
	 * Sets a custom error text for a step.
	 *
	 * @param errorTextId The error text when the request has failed.
	 */
	public final void setErrorTextId(final int errorTextId) {
		this.errorTextId = errorTextId;
	}
}
