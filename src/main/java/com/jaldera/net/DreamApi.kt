/*
 * Builds JSON POST requests to the agent service and delivers each outcome through a plain Kotlin
 * callback. Every method puts the shared baseInfo into a JSONObject, serializes it into an OkHttp
 * request body and enqueues the matching agentServiceApi call, whose Callback calls the caller's
 * function exactly once on each path. drawPicture, autoFillDescriptions and saveAgent2 report HTTP
 * errors, empty bodies and transport failures as null, while getDrawResult always returns an
 * AiDrawPictureData and marks failure in its first field. Non-zero codes and empty bodies from the
 * image and agent calls also send an EventTracker failure event.
 */
package com.jaldera.net

import app.bootstrap.EventTracker
import com.component.network.entity.AiDrawPictureData
import com.component.network.entity.ResponseAiDrawPicture
import com.component.network.entity.ResponseAutoFillImageDescriptions
import com.component.network.entity.ResponseSaveAgent
import com.jaldera.tagent.bean.IntelligentPeopleBean
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object DreamApi {
    /**
     * Starts image generation for one human id; the callback gets the response's data, or null
     * when no usable response arrived.
     */
    fun drawPicture(
        humanId: Int, imgUrl: String?, keyWord: String?,
        callback: (AiDrawPictureData?) -> Unit
    ) {
        val jsonBody = JSONObject().apply {
            put("baseInfo", ApiClient.buildBaseInfo())
            // Height, width and image count are fixed and sent as JSON strings rather than
            // numbers.
            put("height", "1024")
            put("width", "512")
            put("humanId", humanId)
            put("imgNum", "4")
            // A null or empty imgUrl leaves the key out of the body entirely.
            if (!imgUrl.isNullOrEmpty()) put("imgUrl", imgUrl)
            // org.json removes a key that is put with null, so a null keyWord is also absent
            // rather than sent as null.
            put("keyWord", keyWord)
        }

        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = jsonBody.toString().toRequestBody(mediaType)

        ApiClient.agentServiceApi.aiDrawPicture(requestBody)
            .enqueue(object : Callback<ResponseAiDrawPicture> {
                override fun onResponse(
                    call: Call<ResponseAiDrawPicture>,
                    response: Response<ResponseAiDrawPicture>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.also { rpy ->
                            callback(rpy.data)
                            // The callback has already run, so callers receive data even when the
                            // code is non-zero; that code then becomes the event type, e.g. code
                            // 500 is tracked as "500".
                            if (rpy.code != 0) {
                                EventTracker.track("create_image_fail") { params ->
                                    params.put("type", "${rpy.code}")
                                }
                            }
                        } ?: run {
                            // A successful HTTP status with no body reports null and is tracked
                            // with the type "null".
                            callback(null)
                            EventTracker.track("create_image_fail") { params ->
                                params.put("type", "null")
                            }
                        }
                    } else {
                        response.errorBody()
                        // HTTP errors and, below, transport failures report null without any
                        // tracking event.
                        callback(null)
                    }
                }

                override fun onFailure(call: Call<ResponseAiDrawPicture>, t: Throwable) {
                    callback(null)
                }
            })
    }

    /**
     * Asks the service for description text; a null bean sends only baseInfo, since both null
     * values are dropped from the JSON, and no path of this call sends a tracking event.
     */
    fun autoFillDescriptions(
        bean: IntelligentPeopleBean?,
        callback: (String?) -> Unit
    ) {
        val jsonBody = JSONObject().apply {
            put("description", bean?.description)
            put("gender", bean?.gender)
            put("baseInfo", ApiClient.buildBaseInfo())
        }

        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = jsonBody.toString().toRequestBody(mediaType)

        ApiClient.agentServiceApi.autoFillImageDescriptionsNew(requestBody)
            .enqueue(object : Callback<ResponseAutoFillImageDescriptions> {
                override fun onResponse(
                    call: Call<ResponseAutoFillImageDescriptions>,
                    response: Response<ResponseAutoFillImageDescriptions>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.also { rpy ->
                            callback(rpy.data)
                        } ?: run {
                            callback(null)
                        }
                    } else {
                        response.errorBody()
                        callback(null)
                    }
                }

                override fun onFailure(call: Call<ResponseAutoFillImageDescriptions>, t: Throwable) {
                    callback(null)
                }
            })
    }

    /**
     * Saves the bean as an agent and hands the whole ResponseSaveAgent to the callback, so the
     * caller must check its code itself.
     */
    fun saveAgent2(
        isCopy : Boolean,
        bean: IntelligentPeopleBean, callback: (rsp: ResponseSaveAgent?) -> Unit) {
        val jsonBody = JSONObject().apply {
            put("description", bean.description)
            put("gender", bean.gender)
            put("icon", bean.icon)
            // With isCopy the null value removes the id key, so the bean is sent without its id.
            put("id", if (isCopy) null else bean.id)
            put("imagePicture", bean.imagePicture)
            put("name", bean.name)
            put("imagePictureDescription", bean.imagePictureDescription)
            put("prologue", bean.prologue)
            put("prologueVoiceId", bean.prologueVoiceId)
            put("isPrivate", bean.isPrivate)
            // A type of 0 leaves the key out.
            if (bean.type != 0) put ("type", bean.type)
            put("baseInfo", ApiClient.buildBaseInfo())
        }
        // This media type has no charset, so OkHttp's String.toRequestBody encodes as UTF-8 and
        // adds that charset to the content type, matching the other calls.
        val mediaType = "application/json".toMediaType()
        val requestBody = jsonBody.toString().toRequestBody(mediaType)

        ApiClient.agentServiceApi.saveAgent(requestBody)
            .enqueue(object : Callback<ResponseSaveAgent> {
                override fun onResponse(
                    call: Call<ResponseSaveAgent>,
                    response: Response<ResponseSaveAgent>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.also { rpy ->
                            callback(rpy)
                            // As in drawPicture, the response goes to the caller first and a
                            // non-zero code is then tracked, under a separate event name.
                            if (rpy.code != 0) {
                                EventTracker.track("create_description_fail") { params ->
                                    params.put("type", "${rpy.code}")
                                }
                            }
                        } ?: run {
                            callback(null)
                            EventTracker.track("create_description_fail") { params ->
                                params.put("type", "null")
                            }
                        }
                    } else {
                        response.errorBody()
                        callback(null)
                    }
                }

                override fun onFailure(call: Call<ResponseSaveAgent>, t: Throwable) {
                    callback(null)
                }
            })
    }

    /**
     * Fetches the result of a draw request by id; the callback never gets null, and a first field
     * of "-1" or "-2" with an empty list marks failure.
     */
    fun getDrawResult(id: String?, callback: (AiDrawPictureData?) -> Unit) {
        val jsonBody = JSONObject().apply {
            put("baseInfo", ApiClient.buildBaseInfo())
            put("id", id)
        }

        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = jsonBody.toString().toRequestBody(mediaType)

        ApiClient.agentServiceApi.aiDrawPictureResult(requestBody)
            .enqueue(object : Callback<ResponseAiDrawPicture> {
                override fun onResponse(
                    call: Call<ResponseAiDrawPicture>,
                    response: Response<ResponseAiDrawPicture>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.also { rpy ->
                            if ((rpy.code == 411 || rpy.code == 1)) {
                                if (rpy.data == null) {
                                    // An accepted code without data yields "-2", so callers can
                                    // tell it apart from the failures mapped to "-1".
                                    callback(AiDrawPictureData("-2", arrayListOf()))
                                    EventTracker.track("create_image_fail") { params ->
                                        params.put("type", "-2")
                                    }
                                } else {
                                    callback(rpy.data)
                                }
                            }else {
                                callback(AiDrawPictureData("-1", arrayListOf()))
                                EventTracker.track("create_image_fail") { params ->
                                    params.put("type", "${rpy.code}")
                                }
                            }
                        } ?: run {
                            // An empty body and, below, HTTP errors or transport failures all give
                            // "-1"; only the empty body is tracked.
                            callback(AiDrawPictureData("-1", arrayListOf()))
                            EventTracker.track("create_image_fail") { params ->
                                params.put("type", "-1")
                            }
                        }
                    } else {
                        response.errorBody()
                        callback(AiDrawPictureData("-1", arrayListOf()))
                    }
                }

                override fun onFailure(call: Call<ResponseAiDrawPicture>, t: Throwable) {
                    callback(AiDrawPictureData("-1", arrayListOf()))
                }
            })
    }
}
