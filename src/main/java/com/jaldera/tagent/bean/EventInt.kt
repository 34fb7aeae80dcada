/*
 * Wraps an integer event type; EVENT_SELECT_IMAGE is one such value.
 */
package com.jaldera.tagent.bean

class EventInt(val type:Int) {
    companion object{
        val EVENT_SELECT_IMAGE = 1
    }
}
