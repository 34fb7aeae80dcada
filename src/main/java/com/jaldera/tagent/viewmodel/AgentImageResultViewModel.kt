/*
 * Sends a drawing request, then fetches its result every six seconds and publishes each fetch
 * through pictureResult. startPolling drives one coroutine that suspends on two DreamApi callback
 * wrappers in turn; a null on pictureResult signals failure, and a result with images ends the
 * loop.
 */
package com.jaldera.tagent.viewmodel

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.component.network.entity.AiDrawPictureData
import com.jaldera.net.DreamApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AgentImageResultViewModel : ViewModel() {

    val pictureResult = MutableLiveData<AiDrawPictureData?>()
    private var pollJob: Job? = null

    fun startPolling(aiBeanId: Int, nativeImg: String?, keyWord: String?) {
        pollJob = viewModelScope.launch {
            val pictureIdDeferred = async { requestPictureId(aiBeanId, nativeImg, keyWord) }
            val pictureId = pictureIdDeferred.await()
            if (pictureId.isNullOrEmpty()) {
                // cancel() marks this launched coroutine cancelled, the null is still published,
                // and return stops it before any polling starts.
                cancel()
                // setValue delivers at once on the main thread, while postValue is needed from any
                // other thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    pictureResult.setValue(null)
                } else {
                    pictureResult.postValue(null)
                }
                return@launch
            }
            // Poll every 6 seconds until images arrive or the request fails
            while (isActive) {
                // The first deferred has already completed, so await returns the same id at once.
                val deferred = async { requestPictureData(pictureIdDeferred.await()!!) }
                val result = deferred.await()
                // A missing result, or one whose id is "-1", publishes null; after cancel(),
                // isActive is false and the loop ends without another request.
                if (result == null || result.id == "-1") {
                    cancel()
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        pictureResult.setValue(null)
                    } else {
                        pictureResult.postValue(null)
                    }
                } else {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        pictureResult.setValue(result)
                    } else {
                        pictureResult.postValue(result)
                    }
                    // Results without images are published and polled again after 6000 ms; once
                    // images arrive, cancel() makes the following delay throw, ending the loop
                    // after that final result was sent.
                    if (result.images.size > 0) {
                        cancel()
                    }
                    delay(6000L)
                }
            }
        }
    }

    private suspend fun requestPictureId(aiBeanId: Int, nativeImg: String?, keyWord: String?): String? = suspendCoroutine { coroutine ->
        DreamApi.drawPicture(aiBeanId, nativeImg, keyWord) {
            coroutine.resume(it?.id)
        }
    }

    private suspend fun requestPictureData(pictureId: String): AiDrawPictureData? = suspendCoroutine { coroutine ->
        DreamApi.getDrawResult(pictureId) {
            coroutine.resume(it)
        }
    }

    fun cancelPolling() {
        // cancelChildren cancels every coroutine in viewModelScope, including the poll loop, but
        // leaves the scope usable for a later startPolling.
        viewModelScope.coroutineContext.cancelChildren()
        pollJob?.cancel()
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
        pollJob?.cancel()
    }
}
