/*
 * Fades the referent View in over 175 ms from alpha 0, as FadeInShowRunnable does, but does not
 * call dispose; the listed exceptions are printed.
 */
package de.quadato.common.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import de.quadato.common.types.WeakRunnable;

final class FadeShowRunnable extends WeakRunnable
{

	@SuppressLint("Recycle")
	@Override
	public final void runWith(@NonNull Object referent)
	{
		View referentView = (View) referent;

		try
		{
			// Zeroing alpha before VISIBLE makes the fade start from transparent.
			referentView.setAlpha(0.0f);
			referentView.setVisibility(View.VISIBLE);

			referentView.animate()
					.alpha(1.0f)
					.setDuration(175)
					.setListener(null);
		}
		catch (NullPointerException | IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

}
