package com.jaldera.tagent.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Play button of a bot's greeting audio: shows pause while the audio plays (startAnim), play when it
 * stops (stopAnim), dimmed while the audio is loading.
 */
public class PlayPauseView extends AppCompatImageView {
    private boolean loading;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(android.R.drawable.ic_media_play);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setAlpha(loading ? 0.5f : 1f);
    }

    public void startAnim() {
        setImageResource(android.R.drawable.ic_media_pause);
    }

    public void stopAnim() {
        setImageResource(android.R.drawable.ic_media_play);
    }
}
