/*
 * Turns a callback result into a resumed coroutine: invoking it resumes the stored continuation
 * with the list, or with null when none arrived.
 */
package com.jaldera.report

import com.component.network.entity.TopicList
import kotlin.Result
import kotlin.coroutines.Continuation

class TopicsResumeCallback(
    private val continuation: Continuation<ArrayList<TopicList>?>
) : (ArrayList<TopicList>?) -> Unit {

    override fun invoke(list: ArrayList<TopicList>?) {
        // Both branches resume with success, so a missing list reaches the suspended caller as
        // null, not as an exception.
        list?.let {
            continuation.resumeWith(Result.success(it))
        } ?: run {
            continuation.resumeWith(Result.success(null))
        }
    }

}
