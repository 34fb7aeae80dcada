/*
 * Declares Retrofit Call endpoints for building agents: AI picture drawing, setting templates,
 * filling in image descriptions, saving and reading agent details, listing agents, and sending
 * chat messages or pictures to turn into text. The first group takes raw RequestBody values on
 * root-relative paths. The last four take a JsonObject on relative paths and return ApiResponse
 * wrappers.
 */
package com.jaldera.net;

import androidx.annotation.Keep;

import com.component.network.base.ApiResponse;
import com.component.network.entity.ResponseAgentConfigTemplate;
import com.component.network.entity.ResponseAgentDetailInfo;
import com.component.network.entity.ResponseAgentList;
import com.component.network.entity.ResponseAiDrawPicture;
import com.component.network.entity.ResponseAutoFillImageDescriptions;
import com.component.network.entity.ResponseSaveAgent;
import com.google.gson.JsonObject;
import com.jaldera.tagent.bean.ChatInfo;
import com.jaldera.tagent.bean.PicToWord;
import com.jaldera.tagent.bean.SendMsgResult;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

@Keep
public interface CreateAgentServiceApi {

    @POST("/ai/draw")
    Call<ResponseAiDrawPicture> aiDrawPicture(@Body RequestBody requestBody);

    @POST("/ai/draw/result")
    Call<ResponseAiDrawPicture> aiDrawPictureResult(@Body RequestBody requestBody);

    /**
     * ApiService posts to this same path but parses the reply as AudioTxtBean.
     */
    @POST("/template/description")
    Call<ResponseAgentConfigTemplate> agentSetting(@Body RequestBody requestBody);

    /**
     * Same path as autoFillImageDescriptionsNew, but parsed into the template response type, so
     * the two differ only in how the reply is read.
     */
    @POST("/text/backImageDesc/auto/generate")
    Call<ResponseAgentConfigTemplate> autoFillImageDescriptions(@Body RequestBody requestBody);

    /**
     * 自动填充图片描述
     * */
    @POST("/text/backImageDesc/auto/generate")
    Call<ResponseAutoFillImageDescriptions> autoFillImageDescriptionsNew(@Body RequestBody requestBody);

    @POST("/human/saveOrUpdate")
    Call<ResponseSaveAgent> saveAgent(@Body RequestBody requestBody);
    /**
     * 获取配置信息
     * */
    @POST("/human/detail")
    Call<ResponseAgentDetailInfo> getAgentInfo(@Body RequestBody requestBody);

    @POST("/human/list")
    Call<ResponseAgentList> getAgentList(@Body RequestBody requestBody);

    /**
     * Each send or word call has a matching result path, and the two sides of a pair parse into
     * different wrapper types.
     */
    @POST("message/send")
    Call<ApiResponse<SendMsgResult>> sendChatMsg(@Body JsonObject jsonObject);
    @POST("message/result")
    Call<ApiResponse<ChatInfo>> getAnswers(@Body JsonObject jsonObject);
    @POST("ai/word")
    Call<ApiResponse<PicToWord>> sendPictureToWord(@Body JsonObject jsonObject);
    @POST("ai/word/result")
    Call<ApiResponse<PicToWord>> getPicWordAnswers(@Body JsonObject jsonObject);
}
