/*
 * Declares Retrofit Call endpoints for chat: muse and reset suggestion lists, voice links, dream
 * images, feedback, topics, member props, history, recalls and likes. Several features come as
 * send and result paths, with the result fetched by a separate call from the one that submits.
 * Most methods take a raw okhttp RequestBody. The last four take a JsonObject and return an
 * ApiResponse wrapper. Every path has a leading slash, so it resolves from the host root and drops
 * any path in the base URL.
 */
package com.jaldera.net;

import com.component.network.base.ApiResponse;
import com.component.network.base.BaseResponse;
import com.component.network.entity.ResponseChangeChatContent;
import com.component.network.entity.ResponseFreeCount;
import com.component.network.entity.ResponseGetMuseList;
import com.component.network.entity.ResponseGetTopicList;
import com.component.network.entity.ResponseMuseList;
import com.component.network.entity.ResponseProductDream;
import com.component.network.entity.ResponseRequestMuseList;
import com.component.network.entity.ResponseSaveDreamImg;
import com.component.network.entity.ResponseSaveReportInfo;
import com.component.network.entity.ResponseVoiceLinkEnd;
import com.component.network.entity.ResponseVoiceLinkSend;
import com.component.network.entity.ResponseVoiceLinkStart;
import com.google.gson.JsonObject;
import com.jaldera.tagent.bean.ChatInfoList;
import com.jaldera.tagent.bean.RecallEntity;
import com.jaldera.tagent.bean.ResponseRecallList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatApi {

    @POST("/text/muse/list/send")
    Call<ResponseRequestMuseList> sendMuseListRequest(@Body RequestBody requestBody);
    @POST("/text/muse/list/result")
    Call<ResponseGetMuseList> getMuseListResult(@Body RequestBody requestBody);
    /**
     * The four message/voice paths share one prefix, and send and result both parse into
     * ResponseVoiceLinkSend.
     */
    @POST("/message/voice/link")
    Call<ResponseVoiceLinkStart> startVoiceLink(@Body RequestBody requestBody);
    @POST("/message/voice/send")
    Call<ResponseVoiceLinkSend> sendVoice(@Body RequestBody requestBody);
    @POST("/message/voice/result")
    Call<ResponseVoiceLinkSend> getVoiceResult(@Body RequestBody requestBody);

    @POST("/message/voice/break/link")
    Call<ResponseVoiceLinkEnd> breakVoiceLink(@Body RequestBody requestBody);
    @POST("/message/human/reading")
    Call<BaseResponse> markHumanReading(@Body RequestBody requestBody);

    /**
     * The reset list pair mirrors the muse list pair and reuses the same two response types.
     */
    @POST("/text/reset/list/send")
    Call<ResponseRequestMuseList> sendResetListRequest(@Body RequestBody requestBody);
    @POST("/text/reset/list/result")
    Call<ResponseGetMuseList> getResetListResult(@Body RequestBody requestBody);
    @POST("/feedback/save")
    Call<ResponseSaveReportInfo> saveFeedback(@Body RequestBody requestBody);
    @POST("/template/topic")
    Call<ResponseGetTopicList> getTopicList(@Body RequestBody requestBody);
    @POST("/message/reset")
    Call<ResponseChangeChatContent> resetMessage(@Body RequestBody requestBody);
    @POST("/template/feedback")
    Call<ResponseMuseList> getTemplateFeedback(@Body RequestBody requestBody);

    /**
     * Both the create call and the result call parse into ResponseProductDream, so one type covers
     * the immediate reply and the fetched result.
     */
    @POST("/message/dream/image")
    Call<ResponseProductDream> createDreamImage(@Body RequestBody requestBody);
    @POST("/message/dream/save")
    Call<ResponseSaveDreamImg> saveDreamImage(@Body RequestBody requestBody);

    @POST("/message/dream/image/result")
    Call<ResponseProductDream> getDreamImageResult(@Body RequestBody requestBody);

    @POST("/member/prop/list")
    Call<ResponseFreeCount> getMemberPropList(@Body RequestBody requestBody);


    /**
     * Like markHumanReading, this returns a plain BaseResponse with no typed payload.
     */
    @POST("/message/human/restart")
    Call<BaseResponse> restartHumanMessage(@Body RequestBody body);

    /**
     * From here on, the bodies are JsonObject values serialized by whatever converter the Retrofit
     * instance carries.
     */
    @POST("/message/history")
    Call<ApiResponse<ChatInfoList>> getMessageHistory(@Body JsonObject jsonObject);

    @POST("/recall/mine/create")
    Call<ApiResponse<ResponseRecallList>> createMyRecall(@Body JsonObject jsonObject);

    @POST("/like")
    Call<ApiResponse<Boolean>> likeItem(@Body JsonObject jsonObject);

    @POST("/recall/mine/info")
    Call<ApiResponse<RecallEntity>> getMyRecallInfo(@Body JsonObject jsonObject);

}
