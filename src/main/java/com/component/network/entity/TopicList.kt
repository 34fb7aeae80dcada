/*
 * Pairs an integer code with a message string; extends no base class.
 */
package com.component.network.entity

data class TopicList(val code:Int,
                     val msg:String)
