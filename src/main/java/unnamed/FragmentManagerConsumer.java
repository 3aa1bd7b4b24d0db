/*
 * A Consumer bound to one FragmentManager that casts each accepted value by actionType and
 * forwards it to one of four static FragmentManager methods.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final  class FragmentManagerConsumer implements Consumer {
	public final int actionType;
	public final FragmentManager fragmentManager;

	/**
	 * Stores the manager and mode only; nothing runs until accept.
	 */
	public FragmentManagerConsumer(FragmentManager fragmentManager, int actionType) {
		this.actionType = actionType;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public final void accept(Object obj) {
		int actionType = this.actionType;
		FragmentManager fragmentManager = this.fragmentManager;
		// Expected value types are 0 Configuration, 1 Integer, 2 MultiWindowModeChangedInfo and
		// any other PictureInPictureModeChangedInfo; a mismatch throws ClassCastException.
		switch (actionType) {
			case 0:
				FragmentManager.d(fragmentManager, (Configuration) obj);
				return;
			case 1:
				FragmentManager.a(fragmentManager, (Integer) obj);
				return;
			case 2:
				FragmentManager.c(fragmentManager, (MultiWindowModeChangedInfo) obj);
				return;
			default:
				FragmentManager.b(fragmentManager, (PictureInPictureModeChangedInfo) obj);
				return;
		}
	}
}
