/*
 * Fades the referent View in over 175 ms from alpha 0, then disposes this runnable in finally,
 * even when starting the fade failed.
 */
package de.quadato.common.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import de.quadato.common.types.WeakRunnable;

final class FadeInShowRunnable extends WeakRunnable
{

	@SuppressLint("Recycle")
	@Override
	public final void runWith(@NonNull Object referent)
	{
		View referentView = (View) referent;

		try
		{
			// Alpha is zeroed before the view turns VISIBLE, so it appears transparent and the
			// fade starts from there.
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
		finally
		{
			this.dispose();
		}
	}

}
