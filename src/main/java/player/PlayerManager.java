/*
 * Plays one remote media stream at a time through a shared ExoPlayer that is rebuilt on every play
 * request. play(url, loop, volume) first tears down any existing player with release, then builds
 * a fresh one through init from the application context and the shared renderers factory, and
 * gives it a progressive HTTP source. All state is static: the current player, the single
 * Player.Listener attached to every player built, and the one PlayerCallback to which that
 * listener forwards playback-state changes and errors. A playback error releases the player before
 * the callback is told, so the next play after onError starts from scratch.
 */
package player;

import android.content.Context;
import android.net.Uri;

import com.component.cornerstone.AppHolder;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlayerManager {

    /**
     * Shared entry point; its methods all work on the static fields below, so every caller drives
     * the same player.
     */
    public static final PlayerManager instance = new PlayerManager();
    /**
     * One listener object is attached to each new player in init and removed in release. Most
     * overrides only delegate to the interface defaults; just the playback-state and error
     * handlers do work.
     */
    public static final Player.Listener listener = new Player.Listener() {
        @Override
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
        }

        @Override
        public void onAudioSessionIdChanged(int i) {
            Player.Listener.super.onAudioSessionIdChanged(i);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands commands) {
            Player.Listener.super.onAvailableCommandsChanged(commands);
        }

        @Override
        public void onCues(List<Cue> list) {
            Player.Listener.super.onCues(list);
        }

        @Override
        public void onCues(CueGroup cueGroup) {
            Player.Listener.super.onCues(cueGroup);
        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
        }

        @Override
        public void onDeviceVolumeChanged(int i,
                                          boolean b) {
            Player.Listener.super.onDeviceVolumeChanged(i, b);
        }

        @Override
        public void onEvents(Player player,
                             Player.Events events) {
            Player.Listener.super.onEvents(player,events);
        }

        @Override
        public void onIsLoadingChanged(boolean b) {
            Player.Listener.super.onIsLoadingChanged(b);
        }

        @Override
        public void onIsPlayingChanged(boolean b) {
            Player.Listener.super.onIsPlayingChanged(b);
        }

        @Override
        public void onLoadingChanged(boolean b) {
            Player.Listener.super.onLoadingChanged(b);
        }

        @Override
        public void onMaxSeekToPreviousPositionChanged(long l) {
            Player.Listener.super.onMaxSeekToPreviousPositionChanged(l);
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem,
                                          int i) {
            Player.Listener.super.onMediaItemTransition(mediaItem,i);
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
        }

        @Override
        public void onMetadata(Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean b,
                                           int i) {
            Player.Listener.super.onPlayWhenReadyChanged(b, i);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // The state is passed on as ExoPlayer's raw int (Player.STATE_IDLE, STATE_BUFFERING,
            // STATE_READY or STATE_ENDED), with no mapping.
            Player.Listener.super.onPlaybackStateChanged(state);
            final PlayerCallback playerCallback = getPlayerCallback();
            // With no callback registered, the state change is dropped silently.
            if (playerCallback==null) return;
            playerCallback.onPlaybackState(state);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int i) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
        }

        @Override
        public void onPlayerError(PlaybackException e) {
            Player.Listener.super.onPlayerError(e);
            // The player is torn down before the callback runs, so by the time onError is called
            // the player field is already null. A play call made from the callback then builds a
            // new player instead of reusing the failed one.
            instance.release();
            final PlayerCallback playerCallback = getPlayerCallback();
            if (playerCallback==null) return;
            // The PlaybackException is handed on as a plain Exception.
            playerCallback.onError(e);
        }

        @Override
        public void onPlayerErrorChanged(PlaybackException e) {
            Player.Listener.super.onPlayerErrorChanged(e);
        }

        @Override
        public void onPlayerStateChanged(boolean b,
                                         int i) {
            Player.Listener.super.onPlayerStateChanged(b, i);
        }

        @Override
        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
        }

        @Override
        public void onPositionDiscontinuity(int i) {
            Player.Listener.super.onPositionDiscontinuity(i);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo positionInfo,
                                            Player.PositionInfo positionInfo1,
                                            int i) {
            Player.Listener.super.onPositionDiscontinuity(positionInfo,positionInfo1,i);
        }

        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
        }

        @Override
        public void onRepeatModeChanged(int i) {
            Player.Listener.super.onRepeatModeChanged(i);
        }

        @Override
        public void onSeekBackIncrementChanged(long l) {
            Player.Listener.super.onSeekBackIncrementChanged(l);
        }

        @Override
        public void onSeekForwardIncrementChanged(long l) {
            Player.Listener.super.onSeekForwardIncrementChanged(l);
        }

        public void onSeekProcessed() {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean b) {
            Player.Listener.super.onShuffleModeEnabledChanged(b);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean b) {
            Player.Listener.super.onSkipSilenceEnabledChanged(b);
        }

        @Override
        public void onSurfaceSizeChanged(int i,
                                         int i1) {
            Player.Listener.super.onSurfaceSizeChanged(i, i1);
        }

        @Override
        public void onTimelineChanged(Timeline timeline,
                                      int i) {
            Player.Listener.super.onTimelineChanged(timeline,i);
        }

        @Override
        public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
            Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            Player.Listener.super.onTracksChanged(tracks);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            Player.Listener.super.onVideoSizeChanged(videoSize);
        }

        @Override
        public void onVolumeChanged(float v) {
            Player.Listener.super.onVolumeChanged(v);
        }
    };
    /**
     * Only one callback exists for the whole process; setting a new one replaces the old one for
     * every later event.
     */
    public static PlayerCallback playerCallback;
    /**
     * Null before the first init, after release, and after any playback error.
     */
    public static ExoPlayer player;

    // Default-argument bridge: bit 2 of the mask disables looping, bit 4 uses full volume.
    public static void play(final PlayerManager instance,
                            final String url,
                            final boolean isSeekingLoop,
                            final float volume,
                            final int i,
                            final Object o) {
        // For example, a mask of 6 turns the call into play(url, false, 1f), while a mask of 0
        // passes isSeekingLoop and volume through unchanged.
        instance.play(url,
                (i&2) != 0?false:isSeekingLoop,
                (i&4) != 0?1f:volume
        );
    }

    public final void init(final Context context) {
        // Every player shares the one renderers factory from RendererFactoryHolder, which is
        // created on first use from the context given here.
        player = new ExoPlayer.Builder(context, RendererFactoryHolder.getInstance(context).getRenderersFactory()).build();
        // The shared listener is attached so that state changes and errors reach the static
        // callback.
        if (player!=null) player.addListener(listener);
        if (player==null) return;
        // With play-when-ready set, playback starts as soon as prepare has buffered enough,
        // without a separate play call.
        player.setPlayWhenReady(true);
    }

    public final void play(final String url,
                           final boolean isSeekingLoop,
                           final float volume) {
        // Releasing first means only one player holds the shared listener and the decoders at a
        // time; init alone would replace the field without stopping the old player.
        release();
        // The application context is used so the player never depends on an activity's lifetime.
        init(AppHolder.getApplication());
        final DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        // Util.getUserAgent builds the user-agent header from the app's name and version plus the
        // given "ExoPlayer" suffix.
        httpFactory.setUserAgent(Util.getUserAgent(AppHolder.getApplication(), "ExoPlayer"));
        // Both the connect and the read timeouts are 8000 ms. A stalled server surfaces as a
        // playback error after that time, which then releases the player through the listener.
        httpFactory.setConnectTimeoutMs(8000);
        httpFactory.setReadTimeoutMs(8000);
        // Lets a redirect move between http and https, which the HTTP data source refuses by
        // default.
        httpFactory.setAllowCrossProtocolRedirects(true);
        // Uri.parse accepts any string and does not validate it, so a malformed url only fails
        // later, as a playback error.
        final MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        // A progressive source reads a single file over HTTP; adaptive manifest formats would need
        // another source type.
        final ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(httpFactory).createMediaSource(mediaItem);
        if (player==null) return;
        player.setMediaSource(mediaSource);
        // 1 is Player.REPEAT_MODE_ONE, which replays the same item forever, and 0 is
        // REPEAT_MODE_OFF, which stops at the end.
        player.setRepeatMode(isSeekingLoop?1:0);
        // Preparing starts loading; because play-when-ready is already on, playback begins once it
        // is ready.
        player.prepare();
        // ExoPlayer expects a volume from 0 (silent) to 1 (full); the value is set after prepare
        // and applies right away.
        player.setVolume(volume);
    }

    /**
     * Stops playback, frees the player's resources and detaches the shared listener, then clears
     * the field. When the player is already null, every step is skipped and the field just stays
     * null. It is also called from the error handler.
     */
    public final void release() {
        if (player!=null) player.stop();
        if (player!=null) player.release();
        if (player!=null) player.removeListener(listener);
        player = null;
    }

    /**
     * Writes the static field even though it is called on an instance; passing null turns off all
     * forwarding.
     */
    public final void setPlayerCallback(final PlayerCallback playerCallback) {
        PlayerManager.playerCallback = playerCallback;
    }

    /**
     * Read by the listener on each forwarded event, so a callback swapped in during playback takes
     * effect from the next event.
     */
    public static final PlayerCallback getPlayerCallback() {
        return playerCallback;
    }

}
