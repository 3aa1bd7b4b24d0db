/*
 * Stores the player's new video dimensions on the TextureVideoView and asks the view to recompute
 * its transform.
 */
package unnamed;

import android.media.MediaPlayer;

import de.quadato.views.videoview.TextureVideoView;

public final class VideoSizeListener implements
        MediaPlayer.OnVideoSizeChangedListener {
    public final TextureVideoView view;

    public VideoSizeListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        view.videoWidth = width;
        view.videoHeight = height;
        // Runs after both fields are written, so the update never sees a new width paired with an
        // old height.
        view.updateTransform();
    }
}
