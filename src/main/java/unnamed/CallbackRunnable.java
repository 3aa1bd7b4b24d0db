/*
 * Stores a kind, a target and an int argument, and on run passes target and argument to one of two
 * static library methods chosen by kind.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final  class CallbackRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final int argument;

	public CallbackRunnable(int argument, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		int argument = this.argument;
		Object target = this.target;
		// Kind 0 needs a ResourcesCompat.FontCallback target, and any other kind needs a
		// SideSheetBehavior.
		switch (kind) {
			case 0:
				ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, argument);
				return;
			default:
				SideSheetBehavior.b((SideSheetBehavior) target, argument);
				return;
		}
	}
}
