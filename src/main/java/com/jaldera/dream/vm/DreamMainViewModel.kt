/*
 * Turns the callback-style RemoteApi calls into suspend functions with suspendCoroutine and
 * publishes their results to LiveData on the main thread. loadFreeCounts fetches free-count
 * entries and posts a type-2 entry to countData. startDreamPolling first generates a dream from a
 * message id, then refetches it by id every four seconds. It posts each result to dreamData or
 * moreDreamData until images arrive or the activity closes. The running poll is kept in pollJob so
 * that onCleared can cancel it.
 */
package com.jaldera.dream.vm

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.component.network.entity.FreeCount
import com.component.network.entity.ProductDream
import com.jaldera.net.RemoteApi
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DreamMainViewModel : ViewModel() {

    /**
     * Each call to startDreamPolling overwrites this with its new job.
     */
    var pollJob: Job? = null

    val dreamData = MutableLiveData<ProductDream?>()

    val moreDreamData = MutableLiveData<ProductDream?>()

    val countData = MutableLiveData<FreeCount?>()

    /**
     * Set to an empty string when generation returns null, which tells observers that it failed.
     */
    val freeCountData = MutableLiveData<String?>()


    fun loadFreeCounts() {
        viewModelScope.launch(Dispatchers.Main) {
            // This suspends on Main until the RemoteApi callback resumes the continuation.
            val countsList = async { fetchFreeCounts() }.await()
            countsList?.let {
                // Expects up to two entries. A missing entry is treated as null.
                val drawFreeCount = countsList.getOrNull(0)
                val moreFreeCount = countsList.getOrNull(1)
                if (drawFreeCount != null && drawFreeCount.type == 2) {
                    countData.value = drawFreeCount
                }
                // If both entries have type 2, countData is set twice and ends up with the second
                // entry.
                if (moreFreeCount != null && moreFreeCount.type == 2) {
                    countData.value = moreFreeCount
                }
            }
        }
    }

    /**
     * 获取免费次数
     */
    private suspend fun fetchFreeCounts(): ArrayList<FreeCount>? = suspendCoroutine { continuation ->
        RemoteApi.getFreeCount { freeCountData ->
            continuation.resume(freeCountData)
        }
    }

    /**
     * 根据梦境 Id 获取梦境
     */
    private suspend fun fetchDreamById(dreamId: Long, moreNumber: Boolean): ProductDream? = suspendCoroutine { continuation ->
        RemoteApi.getProductDream(dreamId,moreNumber) { productDream ->
            continuation.resume(productDream)
        }
    }


    /**
     * 生成梦境，并每 4 秒轮询一次结果，直到有图片或页面关闭
     */
    fun startDreamPolling(activity: AppCompatActivity, messageId: Long,  generaNumber: Int,moreNumber: Boolean) {
        // Running on Main allows LiveData.value to be set directly.
        pollJob = viewModelScope.launch(Dispatchers.Main) {
            val productDream = async {
                fetchDreamByMessageId(messageId,generaNumber, moreNumber)
            }.await()
            if (productDream == null) {
                // cancel() only marks the job; the assignment below still runs because nothing
                // suspends before the return.
                cancel()
                freeCountData.value = ""
                return@launch
            }
            if (!isActive) return@launch

            var productDreamImpl = async {  fetchDreamById(productDream.id,moreNumber) }.await()
            while (true) {
                if (productDreamImpl != null) {
                    // The moreNumber flag decides which LiveData receives the dream, matching the
                    // flag passed to the fetch.
                    if (moreNumber){
                        moreDreamData.value = productDreamImpl
                    }else{
                        dreamData.value = productDreamImpl
                    }
                    if (productDreamImpl.dreamImgUrlList != null && productDreamImpl.dreamImgUrlList!!.size > 0) {
                        // cancel() does not leave the loop here; the following delay throws
                        // CancellationException, which ends the coroutine before another fetch.
                        cancel()
                    }
                    // The activity is checked only when a fetch returned a dream.
                    if (activity.isFinishing || activity.isDestroyed) {
                        cancel()
                    }
                }

                // Example: with no images yet, fetches happen at roughly 0 s, 4 s, 8 s and so on.
                delay(4000L)

                if (!isActive) return@launch
                productDreamImpl = async { fetchDreamById(productDream.id, moreNumber) }.await()
            }
        }
    }

    companion object{
    }

    override fun onCleared() {
        super.onCleared()
        // This stops an unfinished poll when the ViewModel is cleared.
        pollJob?.cancel()
    }


    /**
     * The callback must fire exactly once; a second resume of the continuation throws
     * IllegalStateException.
     */
    private suspend fun fetchDreamByMessageId(messageId: Long, generaNumber: Int, moreNumber: Boolean): ProductDream? = suspendCoroutine { continuation ->
        RemoteApi.generateProductDream(messageId, generaNumber, moreNumber) { productDream ->
            continuation.resume(productDream)
        }
    }
}
