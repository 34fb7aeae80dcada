/*
 * Pairs a quantity with an integer type code; neither field may be null.
 */
package com.component.network.entity

data class FreeCount(
    val quantity: Int,
    val type: Int
)
