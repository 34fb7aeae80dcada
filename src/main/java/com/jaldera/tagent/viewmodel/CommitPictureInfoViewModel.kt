/*
 * Runs two server calls, one filling in descriptions for a bean and one uploading a picture file,
 * and forwards each callback's string into its own LiveData, using setValue on the main thread and
 * postValue elsewhere.
 */
package com.jaldera.tagent.viewmodel

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldera.net.DreamApi
import com.jaldera.net.FileUploader
import com.jaldera.tagent.bean.IntelligentPeopleBean
import java.io.File
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CommitPictureInfoViewModel : ViewModel() {

    val uploadResult = MutableLiveData<String>()
    val submitResult = MutableLiveData<String>()

    fun submitPeopleBean(bean: IntelligentPeopleBean?) {
        viewModelScope.launch {
            DreamApi.autoFillDescriptions(bean) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    submitResult.setValue(it)
                } else {
                    submitResult.postValue(it)
                }
            }
        }
    }

    fun cancelJobs() {
        // Cancels viewModelScope itself, not just its children, so coroutines launched by later
        // calls on this instance never start.
        viewModelScope.cancel()
    }

    fun uploadPictureFile(file: File, upStart: (() -> Unit), upFinish: (() -> Unit)) {
        viewModelScope.launch {
            // upStart runs before the upload begins, and upFinish only after uploadResult has been
            // set or posted.
            upStart.invoke()
            FileUploader.instance.upload(file) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    uploadResult.setValue(it)
                } else {
                    uploadResult.postValue(it)
                }
                upFinish.invoke()
            }
        }
    }

    override fun onCleared() {
        cancelJobs()
        super.onCleared()
    }
}
