/*
 * Runs fetchTopicMessages(type) in a child coroutine of this scope, waits for its list, then
 * passes it to callback.
 */
package com.jaldera.report

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.fetchTopicsWithCallback(
    callback: (List<String>) -> Unit,
    view: ChatPopWindowView,
    type: Int
) {
    val deferred = async {
        view.fetchTopicMessages(type)
    }
    val list = deferred.await()
    callback(list)
}
