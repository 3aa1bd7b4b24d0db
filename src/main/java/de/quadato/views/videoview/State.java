/*
 * Playback states that decide what play, pause and stop do.
 */
package de.quadato.views.videoview;

public enum State
{
    Uninitialized, Playing, Stopped, Paused, End
}
