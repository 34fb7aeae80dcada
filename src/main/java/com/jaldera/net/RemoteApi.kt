/*
 * Wraps the app's HTTP endpoints as callback-style functions. Each function builds a request,
 * enqueues it through ApiClient's baseApi or agentServiceApi, and turns the outcome into exactly
 * one callback call. Most requests are a JSON string carrying the call's fields plus
 * ApiClient.buildBaseInfo(). Some take a caller-built Gson JsonObject, and one sends a multipart
 * upload. Transport failures, non-2xx responses and missing data all reach the caller as null,
 * except startVoiceLink (-1) and checkMessage (false). The dialogue and dream-result calls also
 * record failures through EventTracker. No state is kept here between calls, and no call order is
 * enforced.
 */
package com.jaldera.net

import app.bootstrap.EventTracker
import com.component.network.base.ApiResponse
import com.component.network.base.BaseResponse
import com.component.network.entity.ChangeChatContent
import com.component.network.entity.FreeCount
import com.component.network.entity.GetMuseListResult
import com.component.network.entity.MuseList
import com.component.network.entity.ProductDream
import com.component.network.entity.ResponseChangeChatContent
import com.component.network.entity.ResponseFreeCount
import com.component.network.entity.ResponseGetMuseList
import com.component.network.entity.ResponseGetTopicList
import com.component.network.entity.ResponseMuseList
import com.component.network.entity.ResponseProductDream
import com.component.network.entity.ResponseRequestMuseList
import com.component.network.entity.ResponseSaveDreamImg
import com.component.network.entity.ResponseSaveReportInfo
import com.component.network.entity.ResponseVoiceLinkEnd
import com.component.network.entity.ResponseVoiceLinkSend
import com.component.network.entity.ResponseVoiceLinkStart
import com.component.network.entity.TopicList
import com.component.network.entity.VoiceLinkEnd
import com.google.gson.JsonObject
import com.jaldera.tagent.bean.ChatInfo
import com.jaldera.tagent.bean.ChatInfoList
import com.jaldera.tagent.bean.PicToWord
import com.jaldera.tagent.bean.RecallEntity
import com.jaldera.tagent.bean.ResponseRecallList
import com.jaldera.tagent.bean.SendMsgResult
import install.BuildConstants
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.FileChecksum
import java.io.File

/**
 * Holds no fields, so every function is independent and can be called from anywhere, any number of
 * times. Each one reads ApiClient afresh, and each returns before its network request finishes.
 * Results arrive later through the callback, so callers must not expect the value to be ready when
 * the function returns.
 */
object RemoteApi {

    /**
     * Sends a replacement text for an existing message, with isManual passed through unchanged,
     * and reports the server's returned content. The body code is not inspected: any
     * HTTP-successful response whose data is non-null counts as success, whatever its code. A 2xx
     * response with an empty body, a non-2xx status and a network failure all end as null.
     */
    fun sendManualMessage(
        messageId: Long,
        messageContent: String,
        isManual: Int,
        callback: (ChangeChatContent?) -> Unit
    ) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("messageId", messageId)
        params.put("messageContent", messageContent)
        params.put("isManual", isManual)
        params.put("baseInfo", retrofit.buildBaseInfo())
        // The JSONObject is serialized to a string and sent with an explicit application/json
        // media type. Functions that take a Gson JsonObject instead leave serialization to the
        // Retrofit interface's converter.
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.resetMessage(requestBody).enqueue(object : Callback<ResponseChangeChatContent> {
            override fun onFailure(call: Call<ResponseChangeChatContent>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseChangeChatContent>,
                response: Response<ResponseChangeChatContent>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }

    /**
     * Passes the caller's JsonObject straight to createMyRecall. Nothing is added here, so
     * baseInfo or paging fields must already be in params. The callback receives an untyped
     * ArrayList of the recall entries.
     */
    fun getRecallList(
        params: JsonObject,
        callback: (ArrayList<*>?) -> Unit
    ) {
        val retrofit = ApiClient
        retrofit.baseApi.createMyRecall(params).enqueue(object : Callback<ApiResponse<ResponseRecallList>> {
            override fun onFailure(call: Call<ApiResponse<ResponseRecallList>>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ApiResponse<ResponseRecallList>>,
                response: Response<ApiResponse<ResponseRecallList>>
            ) {
                if (response.isSuccessful) {
                    // Success needs both non-null data and code 0. In that case the callback
                    // receives the entries of data.
                    if (response.body()?.data != null && response.body()?.code == 0) {
                        // The ArrayList constructor copies the server list, so the caller gets its
                        // own list rather than the response object's. The non-null assertions hold
                        // because the condition above has just checked body and data.
                        callback.invoke(ArrayList(response.body()!!.data!!.list))
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }

    /**
     * Asks agentServiceApi for a chat answer. There are four kinds of result: a real ChatInfo when
     * code is 0 and data is present, a marker ChatInfo (see below), or null on any other outcome.
     * A tracking event accompanies most failures so they can be counted.
     */
    fun getAnswers2(
        params: JsonObject,
        callback: (ChatInfo?) -> Unit
    ) {
        val retrofit = ApiClient
        retrofit.agentServiceApi.getAnswers(params).enqueue(object : Callback<ApiResponse<ChatInfo>> {

            override fun onFailure(call: Call<ApiResponse<ChatInfo>>, t: Throwable) {
                callback.invoke(null)
                // The event type is filled only when the Throwable has a message. A failure
                // without one still records an interactive_dialogue_fail event, just with no type
                // entry.
                EventTracker.track("interactive_dialogue_fail") {
                    t.message?.let { msg ->
                        it["type"] = "getAnswerResult: $msg"
                    }
                }
            }

            override fun onResponse(
                call: Call<ApiResponse<ChatInfo>>,
                response: Response<ApiResponse<ChatInfo>>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null && response.body()?.code == 0 && response.body()?.data != null) {
                        (response.body()?.data as ChatInfo).let {
                            callback.invoke(it)
                            return
                        }
                    }

                    // A body code equal to BuildConstants.code is a distinct outcome. Callers get
                    // a non-null ChatInfo marked with contentType = -2 instead of null, so they must check
                    // contentType before treating the result as a real answer.
                    val at = response.body()?.code == BuildConstants.code

                    // For example, if the body's code matches BuildConstants.code, the caller
                    // receives ChatInfo(contentType = -2). The event is tagged with a fixed type
                    // string, whatever the actual code was.
                    if (at) {
                        callback.invoke(
                            ChatInfo(
                                contentType = -2
                            )
                        )
                        EventTracker.track("interactive_dialogue_fail") {
                            it["type"] = "getAnswerResult:40030"
                        }
                    } else {
                        // Here the caller always gets null. Only the event differs: body code
                        // 40026 is returned silently, and any other code is logged. A missing body
                        // is logged with the code shown as "null" in the template.
                        callback.invoke(null)
                        if (response.body()?.code != 40026) {
                            EventTracker.track("interactive_dialogue_fail") {
                                it["type"] = "getAnswerResult:${response.body()?.code}"
                            }
                        }
                    }
                } else {
                    // The callback is invoked before tracking in this branch, as in the others, so
                    // the caller is answered before the event is built.
                    val errorData = response.errorBody()
                    callback.invoke(null)
                    EventTracker.track("interactive_dialogue_fail") {
                        it["type"] = "getAnswerResult: $errorData"
                    }
                }
            }
        })
    }


    /**
     * Fetches results for an earlier request, identified by requestId. Null and empty IDs are
     * treated the same: for example, requestId = "" yields a body containing only baseInfo, with
     * no requestId key. Any non-null data is returned, whatever the body code.
     */
    fun getMuseListResult(requestId: String?, callback: (GetMuseListResult?) -> Unit) {
        val retrofit = ApiClient
        val params = JSONObject()
        requestId?.let {
            // Inside let the value is already non-null, so this check only filters out the empty
            // string.
            if (!it.isNullOrEmpty()) {
                params.put("requestId", requestId)
            }
        }
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.getMuseListResult(requestBody).enqueue(object : Callback<ResponseGetMuseList> {
            override fun onFailure(call: Call<ResponseGetMuseList>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseGetMuseList>,
                response: Response<ResponseGetMuseList>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }


    /**
     * Loads one page of message history. The paging values go into a Gson JsonObject without
     * baseInfo, and the server decides how pageNum is counted and how it is bounded.
     */
    fun getChatInfoList(
        humanId: Int,
        pageNum: Int,
        pageSize: Int,
        callback: (ArrayList<ChatInfo>?) -> Unit
    ) {
        val retrofit = ApiClient
        val params = JsonObject()
        params.addProperty("humanId", humanId)
        params.addProperty("pageNum", pageNum)
        params.addProperty("pageSize", pageSize)
        retrofit.baseApi.getMessageHistory(params).enqueue(object : Callback<ApiResponse<ChatInfoList>> {
            override fun onFailure(call: Call<ApiResponse<ChatInfoList>>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ApiResponse<ChatInfoList>>,
                response: Response<ApiResponse<ChatInfoList>>
            ) {
                if (response.isSuccessful) {
                    // The is-check can only confirm at run time that list is an ArrayList, because
                    // element types are erased. A null list, or a list of another List
                    // implementation, produces null for the caller even when data is present.
                    if (response.body()?.data != null && response.body()?.data?.list is ArrayList<ChatInfo>) {
                        callback.invoke(response.body()?.data!!.list as ArrayList<ChatInfo>)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }

        })
    }

    /**
     * Marks a message as read and reports a three-way result. True means body code 0. False means
     * any other code, an empty body or a non-2xx status. Null happens only when the request itself
     * fails to complete, so callers can tell "server said no" from "no answer".
     */
    fun checkMessage(messageId: Long, callback: (Boolean?) -> Unit) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("messageId", messageId)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.markHumanReading(requestBody).enqueue(object : Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    if (response.body() != null && response.body()?.code == 0) {
                        callback.invoke(true)
                    } else {
                        callback.invoke(false)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(false)
                }
            }
        })
    }


    /**
     * Posts type with baseInfo to getTemplateFeedback and hands back the data list as given. An
     * empty list from the server passes through as an empty list, not null.
     */
    fun getMuseList(
        type: Int,
        callback: (List<MuseList>?) -> Unit
    ) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("type", type)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.getTemplateFeedback(requestBody).enqueue(object : Callback<ResponseMuseList> {
            override fun onFailure(call: Call<ResponseMuseList>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseMuseList>,
                response: Response<ResponseMuseList>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }


    /**
     * Only baseInfo is sent, so the result depends on the user identity it carries. The callback
     * receives the data list or null.
     */
    fun getFreeCount(callback: (ArrayList<FreeCount>?) -> Unit) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.getMemberPropList(requestBody).enqueue(object : Callback<ResponseFreeCount> {
            override fun onFailure(call: Call<ResponseFreeCount>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseFreeCount>,
                response: Response<ResponseFreeCount>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }


    /**
     * Differs from getMuseListResult in two ways. It always includes requestId, even when empty,
     * and it calls getResetListResult. The response handling is identical: non-null data is
     * returned regardless of code.
     */
    fun getMuseListResultById(requestId: String, callback: (GetMuseListResult?) -> Unit) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("requestId", requestId)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.getResetListResult(requestBody).enqueue(object : Callback<ResponseGetMuseList> {
            override fun onFailure(call: Call<ResponseGetMuseList>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseGetMuseList>,
                response: Response<ResponseGetMuseList>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }

    /**
     * Fetches picture-to-word answers. Unlike getAnswers2, a successful body here must carry code
     * 1, not 0, together with non-null data.
     */
    fun getPicWordAnswers2(
        params: JsonObject,
        callback: (PicToWord?) -> Unit
    ) {
        val retrofit = ApiClient
        retrofit.agentServiceApi.getPicWordAnswers(params).enqueue(object : Callback<ApiResponse<PicToWord>> {
            override fun onFailure(call: Call<ApiResponse<PicToWord>>, t: Throwable) {
                callback.invoke(null)
                EventTracker.track("interactive_dialogue_fail") {
                    t.message?.let { msg ->
                        it["type"] = "getPicWordAnswers: $msg"
                    }
                }
            }

            override fun onResponse(
                call: Call<ApiResponse<PicToWord>>,
                response: Response<ApiResponse<PicToWord>>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null && response.body()?.code == 1 && response.body()?.data != null) {
                        (response.body()?.data as PicToWord).let {
                            // The return stops the fall-through into the failure handling below,
                            // which would otherwise call back with null as well.
                            callback.invoke(it)
                            return
                        }
                    }

                    // Both branches hand the caller null; they differ only in tracking. Codes
                    // 40023 and 40802 produce no event, and every other code, including a missing
                    // body, records one.
                    if (response.body()?.code == 40023) {
                        callback.invoke(null)
                    } else {
                        callback.invoke(null)
                        if (response.body()?.code != 40802) {
                            EventTracker.track("interactive_dialogue_fail") {
                                // When the body is missing, code is null, so the event is recorded
                                // without a type entry.
                                response.body()?.code?.let { code ->
                                    it["type"] = "getPicWordAnswers: $code"
                                }
                            }
                        }
                    }
                } else {
                    // A non-2xx response always records an event, unlike the body-code branch
                    // above, which skips some codes.
                    val errorData = response.errorBody()
                    callback.invoke(null)
                    EventTracker.track("interactive_dialogue_fail") {
                        it["type"] = "getPicWordAnswers: $errorData"
                    }
                }
            }
        })
    }


    /**
     * Polls for a generated dream result by id. moreNumber is passed through unchanged. Only the
     * 2xx-without-data path records a Dream_result_fail event, and body code 40026 is exempt from
     * it. Network failures and non-2xx statuses return null silently.
     */
    fun getProductDream(
        id: Long,
        moreNumber: Boolean,
        callback: (ProductDream?) -> Unit
    ) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("id", id)
        params.put("moreNumber", moreNumber)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.getDreamImageResult(requestBody).enqueue(object : Callback<ResponseProductDream> {
            override fun onFailure(call: Call<ResponseProductDream>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseProductDream>,
                response: Response<ResponseProductDream>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                        if (response.body()?.code != 40026) {
                            EventTracker.track("Dream_result_fail") {
                                // The type is the body code as text. For example, code 500 in the
                                // body gives "500", and a missing body gives "null".
                                it["type"] = "${response.body()?.code}"
                            }
                        }
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }

    /**
     * Looks up one recall entry using the caller's JsonObject as-is. It requires both code 0 and
     * non-null data, so a body with data but a non-zero code still yields null.
     */
    fun getRecallEntity(
        params: JsonObject,
        callback: (RecallEntity?) -> Unit
    ) {
        val retrofit = ApiClient
        retrofit.baseApi.getMyRecallInfo(params).enqueue(object : Callback<ApiResponse<RecallEntity>> {
            override fun onFailure(call: Call<ApiResponse<RecallEntity>>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ApiResponse<RecallEntity>>,
                response: Response<ApiResponse<RecallEntity>>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null && response.body()?.code == 0) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }


    /**
     * Posts type with baseInfo and returns the topic list from data. The body code is not checked.
     */
    fun getTopicList(type: Int, callback: (ArrayList<TopicList>?) -> Unit) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("type", type)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.getTopicList(requestBody).enqueue(object : Callback<ResponseGetTopicList> {
            override fun onFailure(call: Call<ResponseGetTopicList>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseGetTopicList>,
                response: Response<ResponseGetTopicList>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }

    /**
     * Sends the caller's params to likeItem and returns the server's Boolean. A false from the
     * server reaches the caller as false, while every failure, including a non-zero code, arrives
     * as null. Callers must therefore compare against true, and not merely test for a non-null
     * value.
     */
    fun getBooleanStatus(
        params: JsonObject,
        callback: (Boolean?) -> Unit
    ) {
        val retrofit = ApiClient
        retrofit.baseApi.likeItem(params).enqueue(object : Callback<ApiResponse<Boolean>> {
            override fun onFailure(call: Call<ApiResponse<Boolean>>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ApiResponse<Boolean>>,
                response: Response<ApiResponse<Boolean>>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null && response.body()?.code == 0) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })

    }


    /**
     * Submits humanId and the topics list to sendMuseListRequest and returns the String in data.
     * The topics ArrayList is stored into org.json's JSONObject as an object value, so how it
     * appears in the body depends on how JSONObject serializes that list type.
     */
    fun requestMuseList(humanId: Int, topics: ArrayList<*>, callback: (String?) -> Unit) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("humanId", humanId)
        params.put("topics", topics)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.sendMuseListRequest(requestBody).enqueue(object : Callback<ResponseRequestMuseList> {
            override fun onFailure(call: Call<ResponseRequestMuseList>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseRequestMuseList>,
                response: Response<ResponseRequestMuseList>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }

    /**
     * Builds the same body as requestMuseList but sends it to sendResetListRequest. The response
     * handling is also the same: the data String, or null.
     */
    fun requestMuseListInfo(humanId: Int, topics: ArrayList<*>, callback: (String?) -> Unit) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("humanId", humanId)
        params.put("topics", topics)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.sendResetListRequest(requestBody).enqueue(object : Callback<ResponseRequestMuseList> {
            override fun onFailure(call: Call<ResponseRequestMuseList>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseRequestMuseList>,
                response: Response<ResponseRequestMuseList>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }


    /**
     * Starts image generation for a message, with generaNumber and moreNumber passed through
     * unchanged. Unlike getProductDream, a response without data here is not tracked.
     */
    fun generateProductDream(
        messageId: Long,
        generaNumber: Int,
        moreNumber: Boolean,
        callback: (ProductDream?) -> Unit
    ) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("messageId", messageId)
        params.put("generaNumber", generaNumber)
        params.put("moreNumber", moreNumber)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.createDreamImage(requestBody).enqueue(object : Callback<ResponseProductDream> {
            override fun onFailure(call: Call<ResponseProductDream>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseProductDream>,
                response: Response<ResponseProductDream>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }


    /**
     * Ends a voice session identified by linkId. The action field is fixed at 1 for every call.
     * The server answers with a list, and only its first element reaches the caller.
     */
    fun endVoiceLink(
        linkId: Long,
        callback: (VoiceLinkEnd?) -> Unit
    ) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("linkId", linkId)
        params.put("action", 1)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.breakVoiceLink(requestBody).enqueue(object : Callback<ResponseVoiceLinkEnd> {
            override fun onFailure(call: Call<ResponseVoiceLinkEnd>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseVoiceLinkEnd>,
                response: Response<ResponseVoiceLinkEnd>
            ) {
                if (response.isSuccessful) {
                    // let returns the callback's Unit, which is non-null, so the elvis branch runs
                    // only when the body itself is null. A null data list, an empty data list and
                    // a missing body each produce exactly one null callback.
                    response.body()?.let {
                        if (!it.data.isNullOrEmpty()) {
                            callback.invoke(it.data!![0])
                        } else {
                            callback.invoke(null)
                        }
                    } ?: callback.invoke(null)
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }


    /**
     * Polls for a voice result by requestId. The callback receives the whole ResponseVoiceLinkSend
     * body, not its data, whereas uploadVoiceFile passes only data. Because the callback type is
     * Any?, callers must cast to the right type.
     */
    fun getVoiceLinkSend(
        requestId: String,
        callback: (Any?) -> Unit
    ) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("requestId", requestId)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.getVoiceResult(requestBody).enqueue(object : Callback<ResponseVoiceLinkSend> {
            override fun onFailure(call: Call<ResponseVoiceLinkSend>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseVoiceLinkSend>,
                response: Response<ResponseVoiceLinkSend>
            ) {
                if (response.isSuccessful) {
                    val r = response.body()
                    if (r?.data != null) {
                        callback.invoke(r)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }


    /**
     * Uploads a recorded voice file as a multipart form. The form has humanId, linkId, checkSum
     * and baseInfo as text fields, plus the file under the part name "file" with its own file
     * name. The callback gets the response's data, or null.
     */
    fun uploadVoiceFile(
        file: File,
        humanId: Int,
        linkId: Long,
        callback: (Any?) -> Unit
    ) {
        val retrofit = ApiClient
        file.exists()
        // An OkHttp request body built from a File streams the file when the request is written,
        // not here. The file must therefore stay on disk, unchanged, until the upload has
        // finished.
        val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val requestFile = MultipartBody.Part.createFormData("file", file.name, requestBody)
        // The checkSum value joins FileChecksum.checksumOf(file) and file.length() with +. The
        // file is read once for the checksum here and again later when the part is sent. baseInfo
        // goes in as its toString form, because multipart fields are plain text.
        val text = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("humanId", humanId.toString())
            .addFormDataPart("linkId", linkId.toString())
            .addFormDataPart("checkSum", FileChecksum.checksumOf(file) + file.length())
            .addFormDataPart("baseInfo", retrofit.buildBaseInfo().toString())
            .addPart(requestFile)
            .build()
        retrofit.baseApi.sendVoice(text).enqueue(object : Callback<ResponseVoiceLinkSend> {
            override fun onFailure(call: Call<ResponseVoiceLinkSend>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseVoiceLinkSend>,
                response: Response<ResponseVoiceLinkSend>
            ) {
                if (response.isSuccessful) {
                    val r = response.body()
                    if (r?.data != null) {
                        callback.invoke(r.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }

    /**
     * Opens a voice session for humanId and reports the new linkId. The uploadVoiceFile and
     * endVoiceLink functions also send a linkId field. Every failure path reports -1 instead of
     * null, so callers should treat -1 as "no session".
     */
    fun startVoiceLink(
        humanId: Int,
        callback: (Long?) -> Unit
    ) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("humanId", humanId)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.startVoiceLink(requestBody).enqueue(object : Callback<ResponseVoiceLinkStart> {
            override fun onFailure(call: Call<ResponseVoiceLinkStart>, t: Throwable) {
                callback.invoke(-1)
            }

            override fun onResponse(
                call: Call<ResponseVoiceLinkStart>,
                response: Response<ResponseVoiceLinkStart>
            ) {
                if (response.isSuccessful) {
                    val r = response.body()
                    if (r?.data != null) {
                        // The assertion is backed by the r?.data check just above. linkId is
                        // passed on without further checks.
                        callback.invoke(r.data!!.linkId)
                    } else {
                        callback.invoke(-1)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(-1)
                }
            }
        })
    }

    /**
     * Posts humanId to restartHumanMessage. On body code 0 the caller receives the BaseResponse
     * object itself, typed as Any?. Every other outcome is null, so the callback value serves only
     * as a success flag plus the raw response.
     */
    fun checkHumanStatus(humanId: Int, callback: (Any?) -> Unit) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("humanId", humanId)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.restartHumanMessage(requestBody).enqueue(object : Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    if (response.body() != null && response.body()?.code == 0) {
                        response.body()?.let {
                            callback.invoke(it)
                        } ?: callback.invoke(null)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }

    /**
     * Saves a chosen dream image URL against id. The callback gets the server's Boolean data; a
     * false from the server is passed on as false, and only failures become null.
     */
    fun saveDreamImg(id: Long, dreamUrl: String, callback: (Boolean?) -> Unit) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("id", id)
        params.put("dreamUrl", dreamUrl)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.saveDreamImage(requestBody).enqueue(object : Callback<ResponseSaveDreamImg> {
            override fun onFailure(call: Call<ResponseSaveDreamImg>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseSaveDreamImg>,
                response: Response<ResponseSaveDreamImg>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }

    /**
     * Submits a report about a message. The text, humanId and messageId go out with baseInfo. The
     * result follows the same Boolean-or-null contract as saveDreamImg: the body code is not
     * checked, only whether data is present.
     */
    fun saveReportInfo(
        feedbackContent: String,
        humanId: Int,
        messageId: Long,
        callback: (Boolean?) -> Unit
    ) {
        val retrofit = ApiClient
        val params = JSONObject()
        params.put("feedbackContent", feedbackContent)
        params.put("humanId", humanId)
        params.put("messageId", messageId)
        params.put("baseInfo", retrofit.buildBaseInfo())
        val requestBody = params.toString().toRequestBody("application/json".toMediaType())
        retrofit.baseApi.saveFeedback(requestBody).enqueue(object : Callback<ResponseSaveReportInfo> {
            override fun onFailure(call: Call<ResponseSaveReportInfo>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseSaveReportInfo>,
                response: Response<ResponseSaveReportInfo>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        callback.invoke(response.body()?.data)
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    response.errorBody()
                    callback.invoke(null)
                }
            }
        })
    }


    /**
     * Sends a chat message through agentServiceApi. Success needs code 0 and non-null data. Every
     * other outcome calls back with null and records an interactive_dialogue_fail event; unlike
     * getAnswers2, no code is exempt from tracking.
     */
    fun sendChatMsg2(
        params: JsonObject,
        callback: (SendMsgResult?) -> Unit
    ) {
        val retrofit = ApiClient
        retrofit.agentServiceApi.sendChatMsg(params).enqueue(object : Callback<ApiResponse<SendMsgResult>> {
            override fun onFailure(call: Call<ApiResponse<SendMsgResult>>, t: Throwable) {
                callback.invoke(null)
                EventTracker.track("interactive_dialogue_fail") {
                    t.message?.let { msg ->
                        it["type"] = "sendMessage: $msg"
                    }
                }
            }

            override fun onResponse(
                call: Call<ApiResponse<SendMsgResult>>,
                response: Response<ApiResponse<SendMsgResult>>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.code == 0 && response.body()?.data != null && response.body()?.data != null) {
                        (response.body()?.data as SendMsgResult).let { obj ->
                            callback.invoke(obj)
                            // The early return keeps the failure callback and the tracking event
                            // below from running after a successful delivery.
                            return
                        }
                    }

                    callback.invoke(null)
                    EventTracker.track("interactive_dialogue_fail") {
                        // When the body is missing, the template renders the code as "null", so
                        // the event still carries a type.
                        it["type"] = "sendMessage: ${response.body()?.code}"
                    }
                } else {
                    val errorData = response.errorBody()
                    callback.invoke(null)
                    EventTracker.track("interactive_dialogue_fail") {
                        it["type"] = "sendMessage: $errorData"
                    }
                }
            }
        })
    }


    /**
     * Submits a picture for text extraction. Like getPicWordAnswers2, it needs code 1 rather than
     * 0 for success. Any other 2xx body is reported as null and tracked.
     */
    fun sendPictureToWord2(
        params: JsonObject,
        callback: (PicToWord?) -> Unit
    ) {
        val retrofit = ApiClient
        retrofit.agentServiceApi.sendPictureToWord(params).enqueue(object : Callback<ApiResponse<PicToWord>> {
            override fun onFailure(call: Call<ApiResponse<PicToWord>>, t: Throwable) {
                callback.invoke(null)
                EventTracker.track("interactive_dialogue_fail") {
                    t.message?.let { msg ->
                        it["type"] = "sendPictureToWord: $msg"
                    }
                }
            }

            override fun onResponse(
                call: Call<ApiResponse<PicToWord>>,
                response: Response<ApiResponse<PicToWord>>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.code == 1 && response.body()?.data != null && response.body()?.data != null) {
                        (response.body()?.data as PicToWord).let { obj ->
                            callback.invoke(obj)
                            return
                        }
                    }
                    callback.invoke(null)
                    EventTracker.track("interactive_dialogue_fail") {
                        // The type is set only when a body code exists, so a 2xx response with no
                        // body records the event without a type.
                        response.body()?.code?.let { code ->
                            it["type"] = "sendPictureToWord: ${code}"
                        }
                    }
                } else {
                    // A non-2xx status always records an event with a type, built from the error
                    // body's string form.
                    val errorData = response.errorBody()
                    callback.invoke(null)
                    EventTracker.track("interactive_dialogue_fail") {
                        it["type"] = "sendPictureToWord: $errorData"
                    }
                }
            }
        })
    }


}
