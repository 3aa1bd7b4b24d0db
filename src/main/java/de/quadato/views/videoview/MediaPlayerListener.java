/*
 * Callbacks for a video's prepare, first-frame, end and error events.
 */
package de.quadato.views.videoview;

public interface MediaPlayerListener {
    void onVideoPrepared();

    void onFirstFrame();

    void onVideoEnded();

    void onVideoError();
}
