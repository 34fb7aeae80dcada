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
import com.google.android.exoplayer2.u0_2;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlayerManager {

    public static final PlayerManager instance = new PlayerManager();
    public static final Player.Listener listener = new Player.Listener() {
        @Override
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
            u0_2.az(this,audioAttributes);
        }

        @Override
        public void onAudioSessionIdChanged(int i) {
            u0_2.bz(this,i);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands commands) {
            u0_2.cz(this,commands);
        }

        @Override
        public void onCues(List<Cue> list) {
            u0_2.ez(this,list);
        }

        @Override
        public void onCues(CueGroup cueGroup) {
            u0_2.dz(this,cueGroup);
        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
            u0_2.fz(this,deviceInfo);
        }

        @Override
        public void onDeviceVolumeChanged(int i,
                                          boolean b) {
            u0_2.gz(this,i, b);
        }

        @Override
        public void onEvents(Player player,
                             Player.Events events) {
            u0_2.hz(this,player,events);
        }

        @Override
        public void onIsLoadingChanged(boolean b) {
            u0_2.iz(this,b);
        }

        @Override
        public void onIsPlayingChanged(boolean b) {
            u0_2.jz(this,b);
        }

        @Override
        public void onLoadingChanged(boolean b) {
            u0_2.kz(this,b);
        }

        @Override
        public void onMaxSeekToPreviousPositionChanged(long l) {
            u0_2.lz(this,l);
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem,
                                          int i) {
            u0_2.mz(this,mediaItem,i);
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            u0_2.nz(this,mediaMetadata);
        }

        @Override
        public void onMetadata(Metadata metadata) {
            u0_2.oz(this,metadata);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean b,
                                           int i) {
            u0_2.pz(this,b, i);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            u0_2.qz(this,playbackParameters);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            u0_2.rz(this,state);
            final PlayerCallback playerCallback = getPlayerCallback();
            if (playerCallback==null) return;
            playerCallback.onPlaybackState(state);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int i) {
            u0_2.sz(this,i);
        }

        @Override
        public void onPlayerError(PlaybackException e) {
            u0_2.tz(this,e);
            instance.release();
            final PlayerCallback playerCallback = getPlayerCallback();
            if (playerCallback==null) return;
            playerCallback.onError(e);
        }

        @Override
        public void onPlayerErrorChanged(PlaybackException e) {
            u0_2.uz(this,e);
        }

        @Override
        public void onPlayerStateChanged(boolean b,
                                         int i) {
            u0_2.vz(this,b, i);
        }

        @Override
        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
            u0_2.wz(this,mediaMetadata);
        }

        @Override
        public void onPositionDiscontinuity(int i) {
            u0_2.xz(this,i);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo positionInfo,
                                            Player.PositionInfo positionInfo1,
                                            int i) {
            u0_2.yz(this,positionInfo,positionInfo1,i);
        }

        @Override
        public void onRenderedFirstFrame() {
            u0_2.zz(this);
        }

        @Override
        public void onRepeatModeChanged(int i) {
            u0_2.a_y(this,i);
        }

        @Override
        public void onSeekBackIncrementChanged(long l) {
            u0_2.b_y(this,l);
        }

        @Override
        public void onSeekForwardIncrementChanged(long l) {
            u0_2.c_y(this,l);
        }

        @Override
        public void onSeekProcessed() {
            u0_2.d_y(this);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean b) {
            u0_2.e_y(this,b);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean b) {
            u0_2.f_y(this,b);
        }

        @Override
        public void onSurfaceSizeChanged(int i,
                                         int i1) {
            u0_2.g_y(this,i, i1);
        }

        @Override
        public void onTimelineChanged(Timeline timeline,
                                      int i) {
            u0_2.h_y(this,timeline,i);
        }

        @Override
        public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
            u0_2.i_y(this,trackSelectionParameters);
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            u0_2.j_y(this,tracks);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            u0_2.k_y(this,videoSize);
        }

        @Override
        public void onVolumeChanged(float v) {
            u0_2.l_y(this,v);
        }
    };
    public static PlayerCallback playerCallback;
    public static ExoPlayer player;

    // Default-argument bridge: bit 2 of the mask disables looping, bit 4 uses full volume.
    public static void play(final PlayerManager instance,
                            final String url,
                            final boolean isSeekingLoop,
                            final float volume,
                            final int i,
                            final Object o) {
        instance.play(url,
                (i&2) != 0?false:isSeekingLoop,
                (i&4) != 0?1f:volume
        );
    }

    public final void init(final Context context) {
        player = new ExoPlayer.Builder(context, RendererFactoryHolder.getInstance(context).getRenderersFactory()).build();
        if (player!=null) player.addListener(listener);
        if (player==null) return;
        player.setPlayWhenReady(true);
    }

    public final void play(final String url,
                           final boolean isSeekingLoop,
                           final float volume) {
        init(AppHolder.getApplication());
        final DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        httpFactory.setUserAgent(Util.getUserAgent(AppHolder.getApplication(), "ExoPlayer"));
        httpFactory.setConnectTimeoutMs(8000);
        httpFactory.setReadTimeoutMs(8000);
        httpFactory.setAllowCrossProtocolRedirects(true);
        final MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        final ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(httpFactory).createMediaSource(mediaItem);
        if (player==null) return;
        player.setMediaSource(mediaSource);
        player.setRepeatMode(isSeekingLoop?1:0);
        player.prepare();
        player.setVolume(volume);
    }

    public final void release() {
        if (player!=null) player.stop();
        if (player!=null) player.release();
        if (player!=null) player.removeListener(listener);
        player = null;
    }

    public final void setPlayerCallback(final PlayerCallback playerCallback) {
        PlayerManager.playerCallback = playerCallback;
    }

    public static final PlayerCallback getPlayerCallback() {
        return playerCallback;
    }

}
