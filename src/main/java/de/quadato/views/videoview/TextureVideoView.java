/*
 * A TextureView that plays video through a MediaPlayer it owns and draws it onto the view's
 * surface texture. Setting a data source resets the player and starts asynchronous preparation.
 * play() records the request in needsPlay and starts playback only once the prepared flag and
 * surfaceReady are both true. The nested surface listener calls play() again when the surface
 * arrives. The State field makes repeated play, pause and stop calls do nothing, and a stopped or
 * ended video restarts from position zero. updateTransform builds a scale matrix from the video
 * size, the view size and the scale type for the current orientation, and runs again on resize and
 * on every scale type change.
 */
package de.quadato.views.videoview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.ui.ViewUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Objects;

import unnamed.VideoCompletionListener;
import unnamed.VideoPreparedListener;
import unnamed.VideoSizeListener;

public class TextureVideoView extends TextureView
{

	public final static int defaultValue = 0;
	public MediaPlayer mediaPlayer;
	public MediaPlayerListener listener;
	/**
	 * resetPlayer clears prepared and needsPlay; the surface listener sets and clears
	 * surfaceReady; firstFrameNotified is cleared whenever playback rewinds to zero, so
	 * onFirstFrame fires again after a restart.
	 */
	public boolean prepared, needsPlay, surfaceReady, dataSourceSet, firstFrameNotified = false;
	/**
	 * updateTransform compares these video dimensions with the view size.
	 */
	public float videoWidth, videoHeight;
	public SurfaceTextureListener surfaceTextureListener;
	/**
	 * After the constructor, scaleType is never null because setScaleType rejects null; a null
	 * portrait or landscape value falls back to scaleType.
	 */
	public ScaleType scaleType, scaleTypePortrait, scaleTypeLandscape;
	public State state;

	public TextureVideoView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		// In edit mode only the scale type is set; no player or surface listener is created.
		if (isInEditMode())
			setScaleType(ScaleType.CenterCrop);
		else
		{

			resetPlayer();
			setScaleType(ScaleType.CenterCrop);

			if (surfaceTextureListener == null)
				surfaceTextureListener = new SurfaceTextureListener(this);

			// The listener holds this view through a WeakReference, so it does not keep the view
			// alive.
			setSurfaceTextureListener((surfaceTextureListener));
		}
	}

	@NonNull
	private ScaleType getCurrentScaleType()
	{
		Boolean isPortrait = ViewUtil.isPortrait(ApplicationContextProvider.getCurrentActivity());

		// A null orientation result and a missing orientation-specific type both fall back to the
		// base scaleType.
		if (isPortrait == null)
			return scaleType;

		if (isPortrait)
			return scaleTypePortrait == null
					? scaleType
					: scaleTypePortrait;

		return scaleTypeLandscape == null
				? scaleType
				: scaleTypeLandscape;
	}

	/**
	 * An existing player is reused through reset() rather than replaced. dataSourceSet and
	 * surfaceReady are left as they were.
	 */
	public final void resetPlayer()
	{
		if (mediaPlayer == null)
			mediaPlayer = new MediaPlayer();
		else
			mediaPlayer.reset();

		prepared = false;
		needsPlay = false;
		state = State.Uninitialized;
	}

	/**
	 * A view attached again after it was detached gets a new player, as the constructor made one.
	 */
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (mediaPlayer == null && !isInEditMode())
			resetPlayer();
	}

	/**
	 * Releases the player and its decoder with the view. The surface is let go after this, so its
	 * listener finds no player to hand it to.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public final void pause()
	{
		// Only Uninitialized and Playing get past this switch. From Uninitialized the state still
		// becomes Paused, so a later play() takes the Paused branch.
		switch (state)
		{
			case Stopped:
			case End:
			case Paused:
				return;
		}

		state = State.Paused;

		// The pause call is made only while the player is actually playing.
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public final void play()
	{
		if (!dataSourceSet)
			return;

		// The request is kept so the surface listener can call play() again once the surface is
		// ready.
		needsPlay = true;

		if (!prepared || !surfaceReady)
			return;

		switch (state)
		{
			case Playing:
				return;

			// Stopped or ended playback restarts from position zero, and the first-frame callback
			// is armed again.
			case End:
			case Stopped:
				state = State.Playing;
				mediaPlayer.seekTo(0);
				firstFrameNotified = false;
				mediaPlayer.start();
				return;

			case Paused:
				state = State.Playing;
				mediaPlayer.start();
				return;
		}

		// Only Uninitialized reaches this line.
		state = State.Playing;
		mediaPlayer.start();
	}

	public final void prepareAsyncWithListeners()
	{
		// Exceptions from these calls are caught and dropped, so onVideoError is not called for
		// them.
		try
		{
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));

			mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));

			mediaPlayer.prepareAsync();

			mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
		}
		catch (IllegalArgumentException | SecurityException e)
		{
			e.getMessage();
		}
		catch (IllegalStateException e)
		{
			e.toString();
		}
	}

	public final void stop()
	{
		switch (state)
		{

			case Stopped:
			case End:
				return;
		}

		state = State.Stopped;

		// The rewind happens only while the player is playing. A paused player keeps its position,
		// but play() from Stopped seeks to 0 anyway.
		if (mediaPlayer.isPlaying())
		{
			mediaPlayer.pause();
			mediaPlayer.seekTo(0);
			firstFrameNotified = false;
		}
	}

	public final void updateTransform()
	{
		final float viewWidth = getWidth();
		final float viewHeight = getHeight();

		ScaleType scaleType = getCurrentScaleType();

		Objects.toString(scaleType);

		float scaleX, scaleY;

		// Example with both video sides larger than the view: a 1920x1080 video in a 960x540 view
		// gives scaleX 2 and scaleY 2.
		if (videoWidth > viewWidth && videoHeight > viewHeight)
		{
			scaleX = videoWidth / viewWidth;
			scaleY = videoHeight / viewHeight;
		}
		else if (videoWidth < viewWidth && videoHeight < viewHeight)
		{
			// Both video sides are smaller here. scaleX takes the height ratio and scaleY the
			// width ratio; a 320x240 video in a 640x480 view gives 2 and 2.
			scaleX = viewHeight / videoHeight;
			scaleY = viewWidth / videoWidth;
		}
		else if (viewWidth > videoWidth)
		{
			scaleX = 1;
			// Example with the view wider but not taller than the video: a 640x480 video in an
			// 800x400 view gives (800/640)/(400/480) = 1.25/0.833 = 1.5.
			scaleY = (viewWidth / videoWidth) / (viewHeight / videoHeight);
		}
		else if (viewHeight > videoHeight)
		{
			scaleX = (viewHeight / videoHeight) / (viewWidth / videoWidth);
			scaleY = 1;
		}
		else
		{
			// This case covers sizes that are equal on one side without the other side being
			// larger.
			scaleX = 1;
			scaleY = 1;
		}

		int pivotX, pivotY;

		// AlignTop pivots at the top-left corner, AlignBottom at the bottom-right corner, and
		// every other type at the view's centre.
		switch (scaleType)
		{
			case AlignTop:
				pivotX = 0;
				pivotY = 0;
				break;

			case AlignBottom:
				pivotX = (int) (viewWidth);
				pivotY = (int) (viewHeight);
				break;

			default:
				pivotX = (int) (viewWidth / 2f);
				pivotY = (int) (viewHeight / 2f);
		}

		Matrix matrix = new Matrix();

		switch (scaleType)
		{
			case FitHorizontal:
			{
				// FitHorizontal keeps the x scale at 1 and applies only the ratio of the two
				// scales to y; FitVertical does the reverse.
				matrix.setScale(1, scaleY / scaleX, pivotX, pivotY);
			}
			break;

			case FitVertical:
			{
				matrix.setScale(scaleX / scaleY, 1, pivotX, pivotY);
			}
			break;

			case Fit:
			{
				// (NOOP)
			}
			// Fit leaves the identity matrix.
			break;

			default:
			{
				matrix.setScale(scaleX, scaleY, pivotX, pivotY);
			}
		}

		setTransform(matrix);
	}

	public int getDuration()
	{
		return mediaPlayer.getDuration();
	}

	@NonNull
	public ScaleType getScaleType()
	{
		return scaleType;
	}

	@Nullable
	public ScaleType getScaleTypeLandscape()
	{
		return scaleTypeLandscape;
	}

	@Nullable
	public ScaleType getScaleTypePortrait()
	{
		return scaleTypePortrait;
	}

	@Override
	public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);

		// The transform depends on the view size, so it is rebuilt on every resize.
		updateTransform();
	}

	public void setDataSource(String path)
	{
		// The reset also clears needsPlay, so a play() request made before the new source is
		// dropped.
		resetPlayer();

		try
		{
			mediaPlayer.setDataSource(path);
			dataSourceSet = true;
			prepareAsyncWithListeners();
		}
		catch (IOException e)
		{
			if (listener != null)
				listener.onVideoError();
		}
	}

	public void setListener(@Nullable MediaPlayerListener listener)
	{
		this.listener = listener;
	}

	public void setLooping(boolean looping)
	{
		mediaPlayer.setLooping(looping);
	}

	public void setScaleType(ScaleType value)
	{
		if (value == null)
			throw new ArgumentNullException("value");

		this.scaleType = value;
		updateTransform();
	}

	public void setScaleTypeLandscape(@Nullable ScaleType value)
	{
		// Passing null removes the landscape override.
		this.scaleTypeLandscape = value;
		updateTransform();
	}

	public void setScaleTypePortrait(@Nullable ScaleType value)
	{
		this.scaleTypePortrait = value;
		updateTransform();
	}

	public void setDataSource(AssetFileDescriptor afd)
	{
		resetPlayer();

		try
		{
			long startOffset = afd.getStartOffset();
			long length = afd.getLength();
			// Only the descriptor's offset and length range is handed to the player; the
			// descriptor is not closed here.
			mediaPlayer.setDataSource(afd.getFileDescriptor(), startOffset, length);
			dataSourceSet = true;
			prepareAsyncWithListeners();
		}
		catch (IOException ignored)
		{
			if (listener != null)
				listener.onVideoError();
		}
	}

	public static final class SurfaceTextureListener implements TextureView.SurfaceTextureListener
	{
		@NonNull
		public final WeakReference<TextureVideoView> viewRef;

		public SurfaceTextureListener(TextureVideoView view)
		{
			this.viewRef = new WeakReference<>(view);
		}

		@Override
		public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height)
		{
			final TextureVideoView view = viewRef.get();
			if (view != null)
			{
				// Each time the texture becomes available, a new Surface wraps it.
				Surface s = new Surface(surface);
				view.mediaPlayer.setSurface(s);
				view.surfaceReady = true;

				// This resumes a play() call that was made before the surface existed.
				if (view.dataSourceSet && view.needsPlay && view.prepared)
				{
					int i = defaultValue;
					view.play();
				}
			}
			else
			{
				int i = defaultValue;
			}
		}

		@Override
		public final void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height)
		{
			// NOOP
		}

		@Override
		public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface)
		{
			final TextureVideoView view = viewRef.get();
			if (view != null)
			{
				view.surfaceReady = false;
				if (view.mediaPlayer != null)
					view.mediaPlayer.setSurface(null);
			}
			// Returning true lets the TextureView release the SurfaceTexture itself.
			return true;
		}

		@Override
		public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface)
		{
			TextureVideoView view = viewRef.get();
			// onFirstFrame fires once per start from zero, because the flag is reset only on
			// rewind.
			if (view != null && !view.firstFrameNotified)
			{
				view.firstFrameNotified = true;
				if (view.listener != null)
					view.listener.onFirstFrame();
			}
		}
	}
}
