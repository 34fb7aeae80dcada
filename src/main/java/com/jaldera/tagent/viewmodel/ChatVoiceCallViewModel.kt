/*
 * Wraps the callback-based RemoteApi voice-link calls in coroutines on viewModelScope and posts
 * their results through LiveData on the main thread. queryDuration and endVoiceLink each make one
 * request and post its result. startVoiceCall uploads a recorded file, then polls every six
 * seconds for a reply audio URL, reporting progress to a VoiceCallListener. It ends by posting
 * either the URL or an empty string. callStartTime is shared state, so a later startVoiceCall
 * resets the timeout of any poll loop still running.
 */
package com.jaldera.tagent.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.component.network.entity.ResponseVoiceLinkSend
import com.component.network.entity.VoiceLinkEnd
import com.component.network.entity.VoiceLinkSend
import com.jaldera.net.RemoteApi
import install.BuildConstants
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ChatVoiceCallViewModel : ViewModel() {

    val durationLiveData = MutableLiveData<Long>()
    val linkEndLiveData = MutableLiveData<VoiceLinkEnd?>()

    /**
     * A null result is posted as -1, so observers get a value on every call.
     */
    fun queryDuration(humanId: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            val duration = async {
                suspendCoroutine<Long> { cont ->
                    RemoteApi.startVoiceLink(humanId) { result ->
                        cont.resume(result ?: -1)
                    }
                }
            }.await()
            durationLiveData.value = duration
        }
    }

    /**
     * The result is posted unchanged, so observers can receive null.
     */
    fun endVoiceLink(linkId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            val end = async {
                suspendCoroutine<VoiceLinkEnd?> { cont ->
                    RemoteApi.endVoiceLink(linkId) { result ->
                        cont.resume(result)
                    }
                }
            }.await()
            linkEndLiveData.value = end
        }
    }

    /**
     * In startVoiceCall, onCallPrepare fires first. onLinkReady and onCallStarted fire only after
     * the upload returns a non-empty requestId. At most one of onAudioReady or onCallTimeout then
     * ends the poll.
     */
    interface VoiceCallListener {
        fun onCallPrepare()
        fun onLinkReady()
        fun onCallStarted()
        fun onAudioReady()
        fun onCallTimeout()
    }

    private var callStartTime: Long = 0L
    /**
     * Counted from callStartTime, so upload time counts too. The timeout is only seen at the first
     * check after 30 s, which can be up to about 6 s late.
     */
    private var timeoutMillis: Long = 30000L
    val audioUrlLiveData = MutableLiveData<String>()

    fun startVoiceCall(
        file: File,
        humanId: Int,
        linkId: Long,
        callback: VoiceCallListener
    ) {

        callStartTime = System.currentTimeMillis()

        viewModelScope.launch(Dispatchers.Main) {
            callback.onCallPrepare()
            val voiceLinkSend = async {
                suspendCoroutine<VoiceLinkSend?> { cont ->
                    RemoteApi.uploadVoiceFile(file, humanId, linkId) { result ->
                        cont.resume(result as VoiceLinkSend?)
                    }
                }
            }.await()

            val requestId = voiceLinkSend?.requestId
            // Without a requestId the coroutine just ends: the listener has had only
            // onCallPrepare, and nothing is posted.
            if (requestId.isNullOrEmpty()) {
                return@launch
            }

            callback.onLinkReady()
            callback.onCallStarted()

            // 开始轮询
            while (isActive) {
                // 检查是否超时
                if (callStartTime != 0L && System.currentTimeMillis() - callStartTime > timeoutMillis) {
                    callback.onCallTimeout()
                    audioUrlLiveData.value = ""
                    // cancel() cancels this launched coroutine itself, and break leaves the loop
                    // at once.
                    cancel()
                    break
                }

                val response = async {
                    suspendCoroutine<ResponseVoiceLinkSend?> { cont ->
                        RemoteApi.getVoiceLinkSend(requestId) { result ->
                            cont.resume(result as ResponseVoiceLinkSend?)
                        }
                    }
                }.await()

                if (response != null) {
                    if (response.code == 0) {
                        if (!response.data?.audioUrl.isNullOrEmpty()) {
                            callback.onAudioReady()
                            audioUrlLiveData.value = response.data!!.audioUrl!!
                            // With no break here, the cancelled job ends when delay(6000) below
                            // throws CancellationException.
                            cancel()
                        }
                    } else if (response.code == BuildConstants.code && response.data == null) {
                        callback.onCallTimeout()
                        audioUrlLiveData.value = ""
                        cancel()
                    }
                }
                // Also reached after a null response, or one with neither a URL nor the matching
                // code, so such replies just keep polling.
                delay(6000)
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }
}
