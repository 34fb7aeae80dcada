/*
 * No-op callback for places that need a () -> Unit.
 */
package com.jaldera.tagent.fragment

internal object EmptyCallback : () -> Unit {
    override fun invoke() = Unit
}
