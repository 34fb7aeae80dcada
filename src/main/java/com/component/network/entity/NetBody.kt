/*
 * Holds a nullable requestId that defaults to 0 when omitted, and is kept from shrinking by @Keep.
 */
package com.component.network.entity

import androidx.annotation.Keep

@Keep
data class NetBody(
    val requestId: Int? = 0
)
