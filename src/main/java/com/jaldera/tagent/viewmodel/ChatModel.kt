package com.jaldera.tagent.viewmodel

import androidx.databinding.BaseObservable
import com.jaldera.net.RemoteApi
import com.jaldera.tagent.BR
import com.jaldera.tagent.bean.ChatInfo

/**
 * State of the chat screen (variable "m" of fragment_chat): the draft and the picked picture of the
 * input row, the waiting state while an answer is pending, multi-select mode, the dream cards opened
 * from the list, and the history pages.
 */
class ChatModel : BaseObservable() {
    var botImage: String? = null
    var recallBgUrl: String? = null
    var tokenType: String? = null
    val pageSize = 20

    /** Row of the dream card the user went to open, -1 for none. */
    var dreamPosition = -1

    /** Dream cards opened before their row reached the list. */
    val openedDreamIds = ArrayList<Long>()

    /** Text of the input row (two-way bound to etMessage). */
    var draftInput: String? = null

    /** Path of the picked picture, shown above the input row; "" or null for none. */
    var imagePath: String? = null
        set(value) {
            field = value
            notifyChange()
        }
    var imageTag: String? = null

    /** True from sending a message until its answer (or failure) has arrived. */
    var isWaiting = false
    val isThinking: Boolean get() = isWaiting

    /** Multi-select mode: the back button is selected and the share bar replaces the input row. */
    var backSelected: Boolean? = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.showSeleAll)
        }

    /** Sending needs a draft or a picture and no answer pending. */
    val isSendEnabled: Boolean
        get() = !isThinking && (!draftInput.isNullOrBlank() || !imagePath.isNullOrEmpty())

    /** The draft as the message to send; reading it empties the input row. */
    val sendList: List<ChatInfo>
        get() {
            val list = listOf(ChatInfo(draftInput?.trim().orEmpty()))
            draftInput = ""
            notifyChange()
            return list
        }

    fun setLoading(loading: Boolean) {
        isWaiting = loading
    }

    fun setSelectedPosition(position: Int) {
        dreamPosition = position
    }

    fun onVisibilityChanged(visible: Boolean) {
        backSelected = visible
    }

    /** One page of history (pageNum index); null when the request failed. */
    fun getChatHistory(botId: Int, index: Int, callback: (List<ChatInfo>?) -> Unit) {
        RemoteApi.getChatInfoList(botId, index, pageSize) { list -> callback(list) }
    }
}
