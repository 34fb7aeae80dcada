/*
 * Pairs a title and an int icon with a click callback.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import java.io.Serializable

/**
 * Click defaults to an empty lambda, so calling it does nothing.
 */
@Keep
data class MineItemEntity(
    val title: String = "", val icon: Int = 0,
    val click: () -> Unit = {}
) : BaseObservable(), Serializable
