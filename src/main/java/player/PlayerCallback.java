/*
 * Receives the raw playback state and any error that the shared player listener passes on.
 */
package player;

public interface PlayerCallback {
    void onPlaybackState(final int playbackState);
    void onError(final Exception e);
}
