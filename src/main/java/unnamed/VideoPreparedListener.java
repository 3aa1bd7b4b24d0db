/*
 * Prepared callback for the TextureVideoView's player: it marks the view prepared, starts playback
 * if play was requested and the surface is ready, and then notifies the listener.
 */
package unnamed;

import android.media.MediaPlayer;

import de.quadato.views.videoview.MediaPlayerListener;
import de.quadato.views.videoview.TextureVideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final TextureVideoView view;

    public VideoPreparedListener(final TextureVideoView view) {
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        view.prepared = true;
        // If either flag is false, play is not called here; prepared is already true, so code that
        // checks it later can see the player is ready.
        if (view.needsPlay && view.surfaceReady) {
            view.play();
        }

        final MediaPlayerListener listener;
        if ((listener = view.listener) != null) {
            listener.onVideoPrepared();
        }
    }
}
