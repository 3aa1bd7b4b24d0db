/*
 * An Animation subclass whose transformation step leaves the Transformation unchanged at every
 * interpolated time, including the final 1.
 */
package de.quadato.common.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class FadeOutAnimation
	extends Animation
{

	@Override
	public final void applyTransformation(float interpolatedTime, Transformation t)
	{
		if (interpolatedTime == 1)
		{
			// animation has finished
		}
	}
}
