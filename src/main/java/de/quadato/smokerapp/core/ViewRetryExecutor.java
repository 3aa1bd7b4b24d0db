/*
 * Runs a web request on behalf of a View and handles its outcome; subclasses supply startRequest
 * and onResponse. retry posts a task to the view's queue that makes a fresh InnerCallback, starts
 * the request with the activity's wait dialog and hands the token to ViewModel.cancelRequest. On
 * success the token is released, onResponse runs and the executor is disposed. On failure the wait
 * dialog closes, and then either a canceled request is retried after 250 ms or a message dialog
 * offers the retry and dismiss runnables. cancel and dispose stop any pending token and drop the
 * runnables and callback.
 */
package de.quadato.smokerapp.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.ApplicationContextProvider;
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
import de.quadato.smokerapp.core.model.ViewModel;

/**
 * A base implementation that helps to show proper error messages to the user.
 *
 * @param <T> The type of enclosing view.
 */
public abstract class ViewRetryExecutor<T extends View, R extends Response>
	extends DisposableCallback<T> implements RetryExecutor<T> {
	/**
	 * Receives the request result and routes it back to the executor that created it; retry
	 * replaces it with a new instance for every attempt.
	 */
	public static final class InnerCallback<T extends View, R extends Response>
		extends WeakResponseCallback<ViewRetryExecutor<T, R>, R> {
		public InnerCallback(final ViewRetryExecutor<T, R> owner) {
			super(owner);
		}

		@Override
		public final void onFailure(@NonNull final Throwable throwable,
		                            @Nullable final Object owner,
		                            final int method) {
			final ViewRetryExecutor<T, R> executor = (ViewRetryExecutor<T, R>) owner;
			if(executor != null) {
				ViewModel viewModel = ViewModel.instance;
				if(viewModel != null) {
					// The token is released and cleared first, so a later dispose or cancel does
					// not try to stop a request that has already ended.
					viewModel.releaseRequest(executor.requestToken);
				}
				executor.requestToken = null;

				if(executor.waitDialog != null && executor.waitDialog.isShowing()) {
					executor.waitDialog.dismiss();
				}

				T referent = executor.getReferent();
				if(referent != null) {
					// A canceled request is re-run 250 ms later on the view's message queue
					// without any dialog; every other failure shows a message dialog instead.
					if(throwable instanceof RequestCanceledException) {
						RetryRunnable<T, R> retryRunnable = executor.retryRunnable;
						T view = executor.getReferent();
						if(view != null) {
							view.postDelayed(() -> retryRunnable.run(), 250);
						}
					} else {
						// Null text ids fall back to the default error and retry strings.
						MessageDialogs.showMessageDialog(
							Strings.getString(executor.errorTextId == null
							                  ? de.quadato.smokerapp.R.string.default_request_error_text
							                  : executor.errorTextId),
							throwable.toString(),
							Strings.getString(executor.retryTextId == null
							                  ? de.quadato.smokerapp.R.string.default_retry_text
							                  : executor.retryTextId.intValue()),
							executor.retryRunnable, executor.dismissRunnable);
					}
				}
			}
		}

		@Override
		public final void onSuccess(final int method, @Nullable final R result,
		                            @Nullable final ViewRetryExecutor<T, R> executor) {
			if(executor != null) {
				ViewModel viewModel = ViewModel.instance;
				if(viewModel != null) {
					viewModel.releaseRequest(executor.requestToken);
				}
				executor.requestToken = null;

				// onResponse runs only when a wait dialog was found, but dispose runs either way,
				// so one successful response ends this executor.
				if(executor.waitDialog != null) {
					executor.onResponse(result, executor.getReferent());
				}

				executor.dispose();
			}
		}
	}

	/**
	 * Provides a inner runnable to handle the dismiss action of this executor.
	 *
	 * @param <T> The inner type of the view.
	 */
	public static final class DismissRunnable<T extends View, R extends Response>
		extends WeakRunnable {

		public DismissRunnable(final ViewRetryExecutor<T, R> executor) {
			super(executor);
		}

		@Override
		public final void runWith(@NonNull final Object target) {
			@SuppressWarnings("unchecked")
			ViewRetryExecutor<T, R> parent = (ViewRetryExecutor<T, R>) target;

			T view = parent.getReferent();

			if(view != null) {
				// A continuation that returns true keeps the executor alive; a false result, no
				// continuation, or a view that is gone all lead to dispose.
				if(parent.dismissContinuation != null) if(parent.dismissContinuation.handleDismiss(
					view, parent.waitDialog)) return;
			}

			parent.dispose();
		}
	}

	/**
	 * Provides a inner runnable to handle the retry action of this executor.
	 *
	 * @param <T> The inner type of the view.
	 * @param <R> The inner type of the result.
	 */
	public static final class RetryRunnable<T extends View, R extends Response>
		extends WeakRunnable {
		public RetryRunnable(final ViewRetryExecutor<T, R> executor) {
			super(executor);
		}

		@Override
		public final void runWith(@NonNull final Object target) {
			@SuppressWarnings("unchecked")
			ViewRetryExecutor<T, R> parent = (ViewRetryExecutor<T, R>) target;
			// Delegates to retry, so a button press goes through the same posted task as any other
			// retry.
			parent.retry();
		}
	}

	public final RetryExecutor.DismissContinuation<T> dismissContinuation;
	public DismissRunnable<T, R> dismissRunnable;
	public RetryRunnable<T, R> retryRunnable;

	/**
	 * Both text ids stay null until set, which selects the default strings in the failure dialog.
	 */
	public Integer errorTextId;
	/**
	 * Non-null only while a request is outstanding; the callbacks, cancel and dispose clear it.
	 */
	public RequestToken requestToken;
	public InnerCallback<T, R> responseCallback;
	public WaitDialog waitDialog;
	public Integer retryTextId;

	public ViewRetryExecutor(final T rootView,
	                         @Nullable
	                         final RetryExecutor.DismissContinuation<T> dismissContinuation) {
		super(rootView);

		// The activity comes from the view's context, or from the current activity when the
		// context is not an Activity. Without a WaitDialogProvider, waitDialog and retryRunnable
		// stay null, so a posted retry task starts nothing.
		if(rootView != null) {
			Activity activity;
			Context context = rootView.getContext();
			if(context instanceof Activity) {
				activity = (Activity) context;
			} else {
				activity = ApplicationContextProvider.getCurrentActivity();
			}

			if(activity instanceof WaitDialogProvider) {
				WaitDialogProvider dialogProvider = (WaitDialogProvider) activity;
				this.waitDialog = dialogProvider.getWaitDialog();
				if(this.waitDialog == null) {
					throw new IllegalStateException(
						getClass().getSimpleName() + " could not reference any WaitDialog-instance.");
				}

				this.retryRunnable = new RetryRunnable<>(this);
			} else {
				this.retryRunnable = null;
			}
		}

		this.dismissRunnable = new DismissRunnable<>(this);
		this.dismissContinuation = dismissContinuation;
	}

	/**
	 * Cancels the pending request and disposes this executor.
	 */
	@Override
	@CallSuper
	public final void cancel() {
		// Prefers stopping the request through ViewModel and falls back to cancelling the token
		// directly when no ViewModel instance exists.
		if(requestToken != null) {
			ViewModel viewModel = ViewModel.instance;
			if(viewModel != null) {
				viewModel.stopRequest(requestToken);
			} else {
				requestToken.cancel();
			}

			requestToken = null;
		}

		dispose();
	}

	/**
	 * Disposes all internal used instances.
	 */
	@Override
	public final void dispose() {
		if(requestToken != null) {
			ViewModel viewModel = ViewModel.instance;
			if(viewModel != null) {
				viewModel.stopRequest(requestToken);
			} else {
				requestToken.cancel();
			}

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

		// The callback is dropped as well, so this executor no longer references it after
		// disposal.
		if(responseCallback != null) {
			responseCallback.dispose();
			responseCallback = null;
		}

		super.dispose();
	}

	/**
	 * Fires the request again on the UI thread of the view.
	 */
	public final void retry() {
		T view = getReferent();

		if(view != null) {
			// The task gets the executor as its target and re-checks waitDialog when it runs,
			// since state may change between posting and running.
			WeakRunnable retryTask = new WeakRunnable(this) {
				@Override
				public final void runWith(@NonNull final Object target) {
					@SuppressWarnings("unchecked")
					ViewRetryExecutor<T, R> executor = (ViewRetryExecutor<T, R>) target;
					if(executor.waitDialog != null) {
						if(executor.responseCallback != null) {
							executor.responseCallback.dispose();
						}

						// The previous callback is disposed before a new one replaces it, so each
						// attempt has its own callback.
						executor.responseCallback = new InnerCallback<>(executor);

						ViewModel viewModel = ViewModel.instance;
						// No request starts while ViewModel.instance is null.
						if(viewModel != null) {
							executor.requestToken = executor.startRequest(executor.waitDialog,
							                                              executor.responseCallback);
							viewModel.cancelRequest(executor.requestToken);
						}
					}
				}
			};

			T referent = getReferent();
			if(referent != null) {
				// Posting to the view makes the request start on the UI thread that owns the view.
				referent.post(() -> retryTask.run());
			}
		}
	}

	/**
	 * Must start the request, report its outcome to the given callback and return the token that
	 * cancel and dispose stop.
	 */
	public abstract RequestToken startRequest(@NonNull WaitDialog waitDialog,
	                                          @NonNull Callback<R> callback);

	/**
	 * Called when response has arrived.
	 *
	 * @param response The web API response.
	 * @param view The enclosing view.
	 */
	public abstract void onResponse(@Nullable final R response, @Nullable final T view);
}
