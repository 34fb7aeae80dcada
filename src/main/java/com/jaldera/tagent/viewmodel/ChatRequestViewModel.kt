/*
 * Runs a chat request that can start from a picture: the picture is sent, its text is polled for,
 * and that text is then sent as a chat message whose answer is polled for. Each results goes to
 * the UI through LiveData. Each callback-based RemoteApi call is wrapped as a suspend function
 * with suspendCoroutine, so the steps read in order inside one coroutine. Any failure or timeout
 * posts null to the answer LiveData, so observers must treat null as "no answer". Both start
 * methods store their coroutine in pollingJob, and only the most recent one is kept there for
 * cancelPolling to cancel.
 */
package com.jaldera.tagent.viewmodel

import android.app.Activity
import android.os.Looper
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.component.cornerstone.SdkManager
import com.component.network.base.BaseResponse
import com.component.network.entity.FreeCount
import com.google.gson.JsonObject
import com.jaldera.net.RemoteApi
import com.jaldera.tagent.activity.DialogCallback
import com.jaldera.tagent.activity.LoginActivity
import com.jaldera.tagent.bean.ChatInfo
import com.jaldera.tagent.bean.PicToWord
import com.jaldera.tagent.bean.QuestionId
import com.jaldera.tagent.bean.SendMsgResult
import com.jaldera.vip.VipManager

import prompt.PromptManager
import app.settings.RemoteConfig

import com.blankj.utilcode.util.SPUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ChatRequestViewModel : ViewModel() {

    /**
     * Gets the final answer, a null on failure, timeout or contentType -2, or an echoed ChatInfo
     * for contentType 3 or 4 requests that have no requestId.
     */
    private val answerLiveData = MutableLiveData<ChatInfo?>()
    /**
     * Gets the id of the sent message, with position 0, whenever the send result has a
     * currentMessageId above 0.
     */
    private val questionLiveData = MutableLiveData<QuestionId>()
    /**
     * Gets only the first entry of a send result's appendMessage list.
     */
    private val chatInfoLiveData = MutableLiveData<ChatInfo?>()
    private val botResponseLiveData = MutableLiveData<BaseResponse>()

    // 从配置中读取免费次数
    private var freeChatCount = SPUtils.getInstance().getInt("freeChat", 50)
    private var noLoginChatCount = SPUtils.getInstance().getInt("noLoginChatCount", 0)

    // 重试等待时间按该数组长度取模计算
    var questionIntervals = intArrayOf(5, 3, 2, 2, 2, 2, 2, 5, 10, 10, 10, 10, 10, 10, 10, 10, 10)

    /**
     * Holds the latest job from startChatPolling or startAnswerPolling, so cancelPolling can stop
     * it.
     */
    private var pollingJob: Job? = null

    fun getAnswerData(): MutableLiveData<ChatInfo?> = answerLiveData

    fun getChatInfoData(): MutableLiveData<ChatInfo?> = chatInfoLiveData

    fun getQuestionData(): MutableLiveData<QuestionId> = questionLiveData

    fun getBotResponseData(): MutableLiveData<BaseResponse> = botResponseLiveData

    /**
     * The count starts from the stored "freeChat" value (50 if unset). It drops by one for each
     * delivered answer in pollChatAnswer and is replaced by refreshFreeCounts.
     */
    fun hasFreeChat(): Boolean {
        return freeChatCount > 0
    }

    /**
     * Suspends until RemoteApi calls back. The callback must fire exactly once, because a second
     * resume on the same continuation throws IllegalStateException.
     */
    private suspend fun sendChat(json: JsonObject): SendMsgResult? = suspendCoroutine { continuation ->
        RemoteApi.sendChatMsg2(json) { sendMsgResult: SendMsgResult? ->
            continuation.resume(sendMsgResult)
        }
    }

    /**
     * Picture stage. Sends the picture, then polls for its text by the returned id, and once the
     * text exists it continues into pollChatAnswer inside the same coroutine.
     */
    fun startChatPolling(json: JsonObject) {
        pollingJob = viewModelScope.launch {
            var reCount = 0
            val picToWordDeferred = async { sendPicToWord(json) }

            if (picToWordDeferred.await() == null) {
                // setValue may only be called on the main thread, so other threads use postValue,
                // which delivers later on the main thread. Every publish in this class follows
                // this pattern.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    answerLiveData.setValue(null)
                } else {
                    answerLiveData.postValue(null)
                }
                return@launch
            }

            // Without an id there is nothing to poll for, so this is reported as no answer.
            if (TextUtils.isEmpty(picToWordDeferred.await()?.id)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    answerLiveData.setValue(null)
                } else {
                    answerLiveData.postValue(null)
                }
                return@launch
            }

            // 轮询处理
            while (viewModelScope.isActive) {
                // The loop condition checks viewModelScope, not this job. Cancelling pollingJob
                // ends the loop at the next await or delay, which then throws
                // CancellationException. The !! holds because the null and empty-id cases have
                // already returned.
                val requestPicToWordDeferred = async { requestPicToWord(picToWordDeferred.await()!!) }
                if (requestPicToWordDeferred.await() != null) {
                    val picToWord = requestPicToWordDeferred.await()
                    // An empty output means the text is not ready yet, so the loop waits and polls
                    // again.
                    if (!TextUtils.isEmpty(picToWord!!.output)) {
                        // Changes the caller's JsonObject in place, so the chat is sent as
                        // contentType 2 with the recognized text as latestContent.
                        json.addProperty("contentType", 2)
                        json.addProperty("latestContent", picToWord.output)

                        pollChatAnswer(json)
                        return@launch
                    }
                }

                // The first poll runs at reCount 0, so the give-up happens after 12 polls with
                // 58 s of waiting between them (questionIntervals[1..11]), posting null.
                if (reCount > 10) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        answerLiveData.setValue(null)
                    } else {
                        answerLiveData.postValue(null)
                    }
                    return@launch
                }
                reCount++

                // 按重试次数对数组长度取模计算等待时间
                val waitTime = questionIntervals[reCount % questionIntervals.size] * 1000L
                // reCount stops at 11, below the array's 17 entries, so the modulo never wraps
                // here. For example, reCount 1 waits 3000 ms and reCount 8 waits 10000 ms.
                delay(waitTime)
            }
        }
    }

    private suspend fun sendPicToWord(json: JsonObject): PicToWord? = suspendCoroutine { continuation ->
        RemoteApi.sendPictureToWord2(json) { picToWord: PicToWord? ->
            // 回调结果
            continuation.resume(picToWord)
        }
    }

    /**
     * Sends the chat message, publishes its message id and first appended message, and then polls
     * by requestId until an answer arrives. coroutineScope keeps the async children tied to the
     * caller's job, so cancelling pollingJob cancels them too.
     */
    private suspend fun pollChatAnswer(json: JsonObject) {
        return coroutineScope {
            var reCount = 0
            val sendChatDeferred = async { sendChat(json) }

            if (sendChatDeferred.await() == null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    answerLiveData.setValue(null)
                } else {
                    answerLiveData.postValue(null)
                }
                return@coroutineScope // 结束当前协程
            }

            // 发送 QuestionId
            if (sendChatDeferred.await() != null && sendChatDeferred.await()!!.currentMessageId > 0) {
                val questionId = QuestionId()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    questionId.currentMessageId = sendChatDeferred.await()!!.currentMessageId
                    questionId.position = 0
                    questionLiveData.postValue(questionId)
                } else {
                    questionId.currentMessageId = sendChatDeferred.await()!!.currentMessageId
                    questionId.position = 0
                    questionLiveData.setValue(questionId)
                }
            }

            // 处理追加消息
            if (sendChatDeferred.await()?.appendMessage != null && sendChatDeferred.await()!!.appendMessage!!.size > 0) {
                // 发送追加消息
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    chatInfoLiveData.postValue(sendChatDeferred.await()?.appendMessage?.get(0))
                } else {
                    chatInfoLiveData.setValue(sendChatDeferred.await()?.appendMessage?.get(0))
                }
            }

            // 处理其他情况
            if (TextUtils.isEmpty(sendChatDeferred.await()?.requestId)) {
                // With no requestId, a contentType 3 or 4 request is echoed back as the answer.
                // For example, contentType 3 with latestContent "hi" yields ChatInfo(contentType
                // 3, messageContent "hi"). Any other type yields null.
                if (json.has("contentType") && json.get("contentType").asInt == 3) {
                    val info = ChatInfo()
                    info.contentType = 3
                    info.messageContent = json.get("latestContent").asString
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        answerLiveData.setValue(info)
                    } else {
                        answerLiveData.postValue(info)
                    }
                    return@coroutineScope
                } else if (json.has("contentType") && json.get("contentType").asInt == 4) {
                    val info = ChatInfo()
                    info.contentType = 4
                    info.messageContent = json.get("latestContent").asString
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        answerLiveData.setValue(info)
                    } else {
                        answerLiveData.postValue(info)
                    }
                    return@coroutineScope
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    answerLiveData.setValue(null)
                } else {
                    answerLiveData.postValue(null)
                }
                return@coroutineScope
            }

            // 获取答案
            var chatInfo: ChatInfo? = null
            // Same retry rule as the picture poll: up to 12 answer polls, waiting
            // questionIntervals[reCount] s between them, then null.
            while (viewModelScope.isActive) {
                // Polls by the requestId of the single send result. The message is never resent.
                val chatInfoDeferred = async { sendMessageRequest(sendChatDeferred.await()!!) }
                chatInfo = chatInfoDeferred.await()
                if (chatInfo != null) {
                    break
                }
                if (reCount > 10) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        answerLiveData.setValue(null)
                    } else {
                        answerLiveData.postValue(null)
                    }
                    return@coroutineScope
                }
                reCount++
                delay(questionIntervals[reCount % questionIntervals.size] * 1000L)
            }

            // 作用域已取消，未拿到答案时直接结束
            if (chatInfo == null) {
                return@coroutineScope
            }

            // 内容类型为 -2 时按无结果处理
            if (chatInfo != null && chatInfo.contentType == -2) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    answerLiveData.setValue(null)
                } else {
                    answerLiveData.postValue(null)
                }
                return@coroutineScope
            }

            // 处理最终答案并发送
            if (Looper.myLooper() == Looper.getMainLooper()) {
                answerLiveData.setValue(chatInfo)
            } else {
                answerLiveData.postValue(chatInfo)
            }

            // Only a delivered answer uses up a free chat. Null, -2 and the echoed 3 or 4 results
            // leave the count unchanged.
            --freeChatCount
        }
    }

    /**
     * Goes straight to sending the chat and polling for its answer, without the picture stage.
     */
    fun startAnswerPolling(json: JsonObject) {
        // 启动轮询并将 Job 赋值给 pollingJob
        pollingJob = viewModelScope.launch {
            pollChatAnswer(json)  // 这里开始轮询并获取回答
        }
    }

    /**
     * suspendCoroutine cannot be cancelled, so a call that is waiting for its callback stays
     * suspended. The job stops at its next cancellable point.
     */
    fun cancelPolling() {
        // 取消轮询
        pollingJob?.cancel()
    }

    /**
     * The answer query body carries only the requestId from the send result.
     */
    private suspend fun sendMessageRequest(sendChatDeferred: SendMsgResult): ChatInfo? = suspendCoroutine { continuation ->
        val json = JsonObject()
        json.addProperty("requestId", sendChatDeferred.requestId)

        RemoteApi.getAnswers2(json) { chatInfo: ChatInfo? ->
            continuation.resume(chatInfo) // 返回查询到的答案
        }
    }

    /**
     * Cancelling viewModelScope means any later launch on it starts already cancelled, and its
     * body never runs.
     */
    override fun onCleared() {
        super.onCleared()
        // 请求全部取消
        cancelAllRequests()
    }

    /**
     * Runs on Dispatchers.IO, so freeChatCount is written off the main thread. Both the stored
     * value and the field are updated only when the first entry has type 1.
     */
    fun refreshFreeCounts() {
        viewModelScope.launch(Dispatchers.IO) {
            val freeCountsList = async { fetchFreeCounts() }.await()

            if (freeCountsList != null) {
                // Expects the list to hold the free-chat entry at index 0 and the no-login entry
                // at index 1.
                val freeCount = freeCountsList[0]
                val noLoginCount = freeCountsList[1]

                if (freeCount != null && freeCount.type == 1) {
                    // 免费聊天次数
                    SPUtils.getInstance().put("freeChat", freeCount.quantity)
                    freeChatCount = freeCount.quantity
                }

                if (noLoginCount != null) {
                    noLoginCount.type
                }
            }
        }
    }

    private suspend fun fetchFreeCounts(): ArrayList<FreeCount>? = suspendCoroutine { continuation ->
        RemoteApi.getFreeCount { freeCountList ->
            continuation.resume(freeCountList)
        }
    }

    /**
     * Polls the picture's recognition status using only its id.
     */
    private suspend fun requestPicToWord(picToWord: PicToWord): PicToWord? = suspendCoroutine { continuation ->
        val json = JsonObject()
        json.addProperty("id", picToWord.id)

        RemoteApi.getPicWordAnswers2(json) { responseWord: PicToWord? ->
            continuation.resume(responseWord)
        }
    }

    /**
     * Returns true only when the login screen was started. This happens for non-VIP users when
     * RemoteConfig asks for login and no prompt is showing. If the activity is null, finishing or
     * destroyed, it returns false and shows nothing. In the other case it shows the prompt and
     * returns false.
     */
    fun ensureLoggedIn(activity: Activity?): Boolean {
        var needLogin = false
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            if (!SdkManager.isVip() && RemoteConfig.instance.isShowLogin() && !PromptManager.instance.isShowing) {
                LoginActivity.start(activity, object : DialogCallback {
                    // Confirming the login dialog finishes the calling activity.
                    override fun onConfirm() {
                        activity.finish()
                    }

                    override fun onCancel() {
                        // Cancelling the login dialog only asks VipManager to reset an expired
                        // state.
                        VipManager.instance.resetIfExpired()
                    }
                })
                needLogin = true
            } else {
                PromptManager.instance.show()
            }
        }
        return needLogin
    }

    // 取消所有请求
    fun cancelAllRequests() {
        // 取消ViewModel作用域内的所有协程
        viewModelScope.cancel()

        // 取消特定的pollingJob
        pollingJob?.cancel()
    }

    fun fetchBotResponse(botId: Int) {
        viewModelScope.launch {
            // The launch only starts the callback call. The result is published from the callback,
            // which checks its own thread to choose setValue or postValue.
            RemoteApi.checkHumanStatus(botId) { baseResponse ->
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    botResponseLiveData.setValue(baseResponse as BaseResponse?)
                } else {
                    botResponseLiveData.postValue(baseResponse as BaseResponse?)
                }
            }
        }
    }
}
