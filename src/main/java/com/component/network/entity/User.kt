/*
 * Holds user profile fields, every one nullable; @Keep preserves them through shrinking.
 */
package com.component.network.entity

import androidx.annotation.Keep

@Keep
data class User(val icon: String?,
                val id: Int?,
                val nickname: String?,
                val publicName: String?,
                val username: String?)
