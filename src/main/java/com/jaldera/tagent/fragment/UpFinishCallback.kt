/*
 * Forwards each string unchanged to the wrapped upFinish function.
 */
package com.jaldera.tagent.fragment

class UpFinishCallback(
    private val upFinish: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        upFinish.invoke(it)
    }
}
