package de.quadato.smokerapp.core;

import androidx.annotation.NonNull;

import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.threading.ICancelable;

/**
 * A cancelable executor for requests that can be retried.
 */
public interface RetryExecutor<T> extends ICancelable {
	/**
	 * Encapsulates a dismiss-callback.
	 *
	 * @param <T> The inner type.
	 */
	interface DismissContinuation<T> {

		/**
		 * Called when the user selects to dismiss the dialog.
		 *
		 * @param current The current host.
		 * @param waitDialog The dialog window that should notify the user about the error.
		 *
		 * @return
		 *     True if a handler was used for this or false if the fallback implementation should have been used.
		 */
		boolean handleDismiss(@NonNull final T current, @NonNull final WaitDialog waitDialog);
	}
}
