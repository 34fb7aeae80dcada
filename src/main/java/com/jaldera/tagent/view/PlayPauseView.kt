package com.jaldera.tagent.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The play/pause button of a bot's greeting audio (layouts' play_iv).
 */
class PlayPauseView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
