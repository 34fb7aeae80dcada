/*
 * Pairs an integer code with a msg string in one data class.
 */
package com.component.network.entity

data class MuseList(
    val code: Int,
    val msg: String
)
