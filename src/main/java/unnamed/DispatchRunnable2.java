/*
 * Runs a deferred action chosen by an int code. Code 0 runs the payload as a Runnable, printing
 * any IllegalStateException or NullPointerException, then disposes it if it is Disposable. Any
 * other code continues a multi-factor authentication continuation.
 */
package unnamed;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;

import de.quadato.common.types.Disposable;

public final class DispatchRunnable2 implements Runnable {
  public final int action;

  public final Object payload;

  public DispatchRunnable2(Object value, int action) {
    this.action = action;
    this.payload = value;
  }

  @Override
  public final void run() {
    if(action != 0) {
      ((MultiFactorAuthenticationContinuation) payload).continueTask();
      return;
    }
    final Runnable runnable = (Runnable) payload;
    try {
      runnable.run();
    } catch(IllegalStateException | NullPointerException e) {
      e.printStackTrace();
    }
    // Disposal still happens when run threw one of the caught exceptions.
    if(runnable instanceof Disposable) {
      ((Disposable) runnable).dispose();
    }
  }
}
