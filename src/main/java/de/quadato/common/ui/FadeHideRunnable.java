/*
 * Hides the referent View with INVISIBLE, so it keeps its layout space; an IllegalStateException
 * is printed rather than propagated.
 */
package de.quadato.common.ui;

import android.view.View;

import androidx.annotation.NonNull;

import de.quadato.common.types.WeakRunnable;

final class FadeHideRunnable extends WeakRunnable
{

	@Override
	public final void runWith(@NonNull Object referent)
	{
		try
		{
			((View) referent).setVisibility(View.INVISIBLE);
		}
		catch (IllegalStateException ise)
		{
			ise.printStackTrace();
		}
	}
}
