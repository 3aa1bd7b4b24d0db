/*
 * An Animation subclass whose transformation step leaves every Transformation unchanged.
 */
package de.quadato.common.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ScaleAnimation
	extends Animation
{
	@Override
	public final void applyTransformation(float interpolatedTime, Transformation t)
	{
	}
}
