/*
 * Holds a mutable current message id together with a position.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import java.io.Serializable

/**
 * Position defaults to 1, while currentMessageId defaults to 0.
 */
@Keep
data class QuestionId(var currentMessageId: Long = 0, var position: Int = 1) : BaseObservable(),
    Serializable
