/*
 * An image view that lays out its drawable with an explicit matrix, chosen from the video view's
 * ScaleType values and picked per orientation the same way TextureVideoView does. The ImageView
 * scale type is pinned to MATRIX. updateMatrix uses the drawable's intrinsic size, the view size
 * and the active ScaleType, and runs again on resize, on a new drawable and on every scale type
 * change. setScaleType(TextureVideoView) copies all three scale types from a video view.
 */
package de.quadato.views.videoviewpreview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.ui.ViewUtil;
import de.quadato.views.videoview.TextureVideoView;

import java.util.Objects;

import unnamed.CommonHelpers;

public class VideoViewPreview extends AppCompatImageView
{
	/**
	 * This single matrix is reused; setScale overwrites it on each update.
	 */
	public final Matrix matrix = new Matrix();
	/**
	 * Drawable sizes are intrinsic; drawables without one report -1, and updateMatrix skips them.
	 */
	public float drawableWidth, drawableHeight;
	public de.quadato.views.videoview.ScaleType scaleType;
	public de.quadato.views.videoview.ScaleType scaleTypeLandscape;
	public de.quadato.views.videoview.ScaleType scaleTypePortrait;

	public VideoViewPreview(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);

		scaleType = de.quadato.views.videoview.ScaleType.CenterCrop;

		super.setCropToPadding(false);
		// The overridden setScaleType ignores its argument and forces MATRIX.
		setScaleType(ImageView.ScaleType.MATRIX);

		super.setImageMatrix(matrix);
	}

	@NonNull
	private de.quadato.views.videoview.ScaleType getCurrentScaleType()
	{
		Boolean isPortrait = ViewUtil.isPortrait(ApplicationContextProvider.getCurrentActivity());

		if (isPortrait == null)
			return this.scaleType;

		if (isPortrait)
			return this.scaleTypePortrait == null
					? this.scaleType
					: this.scaleTypePortrait;

		return this.scaleTypeLandscape == null
				? this.scaleType
				: this.scaleTypeLandscape;
	}

	public final void updateMatrix()
	{
		final float viewWidth = getWidth();
		final float viewHeight = getHeight();

		// nothing to lay out until both the drawable and the view have a size
		if (drawableWidth <= 0 || drawableHeight <= 0 || viewWidth <= 0 || viewHeight <= 0)
			return;

		de.quadato.views.videoview.ScaleType scaleType = getCurrentScaleType();
		Objects.toString(scaleType);

		float dw = drawableWidth, dh = drawableHeight, vw = viewWidth, vh = viewHeight;

		// offsetY starts at 0 because the default branch leaves it unset for AlignTop.
		float scaleX = vw / dw, scaleY = vh / dh, offsetX, offsetY = 0;

		switch (scaleType)
		{
			// Fit scales each axis on its own to fill the view; a 200x100 image in a 400x400 view
			// is stretched by 2 and 4.
			case Fit:
				offsetX = CommonHelpers.centerOffset(dw, scaleX, vw, 2);
				offsetY = CommonHelpers.centerOffset(dh, scaleY, vh, 2);
				break;

			case CenterCrop:
				// CenterCrop uses the larger ratio, so a 200x100 image in a 400x400 view scales by
				// 4 to 800x400 and overflows horizontally.
				scaleX = Math.max(scaleX, scaleY);
				offsetX = CommonHelpers.centerOffset(dw, scaleX, vw, 2);
				offsetY = CommonHelpers.centerOffset(dh, scaleX, vh, 2);
				scaleY = scaleX;
				break;

			case FitHorizontal:
				// FitHorizontal uses the width ratio on both axes and centres the image
				// vertically.
				offsetY = CommonHelpers.centerOffset(dh, scaleX, vh, 2);
				offsetX = 0;
				scaleY = scaleX;
				break;

			case FitVertical:
				offsetX = CommonHelpers.centerOffset(dw, scaleY, vw, 2);
				offsetY = 0;
				scaleX = scaleY;
				break;

			default:
				// AlignTop and AlignBottom use the smaller ratio. A 200x100 image in a 400x400
				// view scales by 2 to 400x200; AlignBottom then gets offsetY 200 and offsetX 0,
				// and AlignTop stays at 0,0.
				scaleX = Math.min(scaleX, scaleY);
				offsetX = scaleType == de.quadato.views.videoview.ScaleType.AlignTop ? 0
						: vw - (dw * scaleX);
				if (scaleType != de.quadato.views.videoview.ScaleType.AlignTop)
					offsetY = vh - (dh * scaleX);
				scaleY = scaleX;
				break;
		}

		matrix.setScale(scaleX, scaleY);
		// Translation is applied after scaling, so the offsets are in view pixels.
		matrix.postTranslate(offsetX, offsetY);

		matrix.toShortString();

		super.setImageMatrix(matrix);
		// postInvalidate requests a redraw and may be called from any thread.
		postInvalidate();
	}

	@Override
	public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);

		updateMatrix();
	}

	@Override
	public void setImageDrawable(@Nullable Drawable drawable)
	{
		// A null drawable keeps the old sizes and does not update the matrix.
		if (drawable == null)
			super.setImageDrawable(null);
		else
		{
			drawableWidth = drawable.getIntrinsicWidth();
			drawableHeight = drawable.getIntrinsicHeight();
			super.setImageDrawable(drawable);
			updateMatrix();
		}
	}

	@Override
	public final void setScaleType(ImageView.ScaleType scaleType)
	{
		if (getScaleType() != ImageView.ScaleType.MATRIX)
			super.setScaleType(ImageView.ScaleType.MATRIX);
	}

	public void setScaleTypeLandscape(@Nullable de.quadato.views.videoview.ScaleType value)
	{
		this.scaleTypeLandscape = value;
		updateMatrix();
	}

	public void setScaleTypePortrait(@Nullable de.quadato.views.videoview.ScaleType value)
	{
		this.scaleTypePortrait = value;
		updateMatrix();
	}

	public void setScaleType(TextureVideoView textureVideoView)
	{
		// A null video view is ignored silently, while a null ScaleType makes the overload below
		// throw.
		if (textureVideoView == null)
			return;

		this.scaleType = textureVideoView.getScaleType();
		this.scaleTypePortrait = textureVideoView.getScaleTypePortrait();
		this.scaleTypeLandscape = textureVideoView.getScaleTypeLandscape();

		updateMatrix();
	}

	public void setScaleType(de.quadato.views.videoview.ScaleType value)
	{
		if (value == null)
			throw new ArgumentNullException("value");

		this.scaleType = value;
		updateMatrix();
	}
}
