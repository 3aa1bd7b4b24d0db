/*
 * Completion callback that marks the attached TextureVideoView as ended and then notifies its
 * listener, if one is set. The state is written before the callback, so a listener that reads the
 * view's state already sees End.
 */
package unnamed;

import android.media.MediaPlayer;

import de.quadato.views.videoview.MediaPlayerListener;
import de.quadato.views.videoview.State;
import de.quadato.views.videoview.TextureVideoView;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final TextureVideoView view;

    public VideoCompletionListener(final TextureVideoView view) {
        this.view = view;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        view.state = State.End;

        final MediaPlayerListener listener;
        if ((listener = view.listener) != null) {
            listener.onVideoEnded();
        }
    }
}
