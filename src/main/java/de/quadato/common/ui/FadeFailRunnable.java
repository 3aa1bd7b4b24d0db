/*
 * Starts a 175 ms fade of the referent View to alpha 0 with no listener; a NullPointerException is
 * printed instead of thrown.
 */
package de.quadato.common.ui;

import android.view.View;

import androidx.annotation.NonNull;

import de.quadato.common.types.WeakRunnable;

final class FadeFailRunnable extends WeakRunnable
{

	@Override
	public final void runWith(@NonNull Object referent)
	{
		View referentView = (View) referent;

		try
		{
			referentView.animate()
					.alpha(0.0f)
					.setDuration(175)
					.setListener(null);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}

}
