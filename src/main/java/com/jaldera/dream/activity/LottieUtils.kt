package com.jaldera.dream.activity

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * Starts a dream screen's Lottie animation from its first frame, looping until the view is hidden
 * or cancelled.
 */
object LottieUtils {
    fun play(view: LottieAnimationView) {
        view.repeatCount = LottieDrawable.INFINITE
        view.playAnimation()
    }
}
