/*
 * Turns the callback-based RemoteApi.saveDreamImg call into a suspending one and publishes its
 * outcome through a Boolean LiveData. loadDreamImage runs the work in viewModelScope on the main
 * dispatcher, so the LiveData value is set directly, and onCleared cancels the stored job.
 */
package com.jaldera.dream.vm

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldera.net.RemoteApi
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DreamOpenImgViewModel : ViewModel() {

    companion object {
    }

    /**
     * Holds only the latest launch; earlier launches are still cancelled with viewModelScope when
     * the model is cleared.
     */
    private var job: Job? = null
    val loadingLiveData = MutableLiveData<Boolean>()

    private val imageLiveData = MutableLiveData<Boolean>()

    fun getImageLiveData(): MutableLiveData<Boolean> {
        return imageLiveData
    }

    private suspend fun requestDreamImage(id: Long, dreamUrl: String) = suspendCoroutine { continuation ->
        RemoteApi.saveDreamImg(id, dreamUrl) {
            continuation.resume(it)
        }
    }

    fun loadDreamImage(activity: AppCompatActivity, id: Long, dreamUrl: String, isDefault:Boolean = false) {
        job = viewModelScope.launch(Dispatchers.Main) {
            val result = async {
                requestDreamImage(id, dreamUrl)
            }
            result.await().let {
                // A null result or a default load leaves the LiveData unchanged, so observers only
                // hear about non-default results.
                if(it != null&&!isDefault) imageLiveData.value = it
            }
        }
    }
    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
