/*
 * Pairs a numeric type code with up to two untyped payloads.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep

@Keep
data class SimpleEvent(
    var type: Int,
    var data: Any? = null,
    var data2: Any? = null,
) {
    /**
     * The type codes 1001 to 1007 are plain vals, read through companion getters.
     */
    companion object {
        val TYPE1001 = 1001
        val TYPE1002 = 1002
        val TYPE1003 = 1003
        val TYPE1004 = 1004
        val TYPE1005 = 1005
        val TYPE1006 = 1006
        val TYPE1007 = 1007
    }
}
