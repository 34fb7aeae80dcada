package com.jaldera.report

import com.component.network.entity.MuseList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ChatPopWindowView {
    
    
    

    inner class FetchTopicMessages(
        private val resultCallback: (ArrayList<String>?) -> Unit
    ) {
        /**
         * Awaits fetchTopics(2) in the caller's scope, so the callback runs only after the fetch
         * finishes. A null or empty result reports null, never an empty list.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            val result = scope.async {
                fetchTopics(2)
            }.await()

            if (result.isNullOrEmpty()) {
                resultCallback(null)
                return
            }

            val strings = ArrayList<String>()
            for (x in result) {
                strings.add(x.msg)
            }
            resultCallback(strings)
        }
    }

    inner class SubmitFeedbackHandler(
        private val resultCallback: (Boolean?) -> Unit,
        private val feedbackContent: String,
        private val humanId: Int,
        private val messageId: Long
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            val result: Boolean? = scope.async {
                submitFeedback(
                    feedbackContent,
                    humanId,
                    messageId
                )
            }.await()

            resultCallback(result)
        }
    }




    /**
     * Passes the result, null included, straight to the continuation. A continuation may be
     * resumed only once, and a second call throws IllegalStateException.
     */
    class BooleanResumer(
        private val continuation: Continuation<Boolean?>
    ) : (Boolean?) -> Unit {
        override fun invoke(result: Boolean?) {
            continuation.resume(result)
        }
    }

    class MuseMessageCollector(
        private val continuation: Continuation<List<String>>,
        private val collected: ArrayList<String>
    ) : (List<MuseList?>?) -> Unit {
        /**
         * Null items are skipped. A null or empty result leaves the continuation unresumed.
         */
        override fun invoke(result: List<MuseList?>?) {
            if (!result.isNullOrEmpty()) {
                for (item in result) {
                    if (item != null) {
                        collected.add(item.msg)
                    }
                }
                continuation.resume(collected)
            }
        }
    }
}
