/*
 * Declares suspend-style Retrofit endpoints, each taking a Continuation as its last argument and
 * yielding an ApiResponse wrapper. They cover login, chat lists, agent lists and details, dream
 * cards, recalls and audio templates. Every method is a POST. Login is form-encoded from two
 * fields, and the rest send a JsonObject or an entity body. Four methods share the human/list path
 * and differ only in body type or name, so what comes back depends on the body contents.
 */
package com.jaldera.net;

import androidx.annotation.Keep;

import com.component.network.base.ApiResponse;
import com.component.network.entity.NetBody;
import com.component.network.entity.RequestBotListBody;
import com.component.network.entity.User;
import com.google.gson.JsonObject;
import com.jaldera.tagent.bean.AgentListBean;
import com.jaldera.tagent.bean.AudioTxtBean;
import com.jaldera.tagent.bean.ChatListBean;
import com.jaldera.tagent.bean.DreamEntryList;
import com.jaldera.tagent.bean.IntelligentPeopleBean;
import com.jaldera.tagent.bean.ResponseAudioTemplate;
import com.jaldera.tagent.bean.ResponseRecallList;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Keep
public interface ApiService {

    /**
     * These paths have no leading slash, so Retrofit appends them to any path in the base URL
     * instead of replacing it.
     */
    String DEF_URL = "https://api-host.example/";
    /**
     * ApiServiceCompanion has no members, so this field only exposes its singleton.
     */
    ApiServiceCompanion Companion = ApiServiceCompanion.instance;

    @POST("user/login")
    @FormUrlEncoded
    Object login(@Field("username") String username, @Field("password") String password, Continuation<? super ApiResponse<User>> continuation);

    @POST("message/list")
    Object getChatList(@Body JsonObject jsonObject, Continuation<? super ApiResponse<ChatListBean>> continuation);

    @POST("human/detail")
    Object getHumanDetail(@Body JsonObject jsonObject, Continuation<? super ApiResponse<IntelligentPeopleBean>> continuation);

    @POST("human/list")
    Object getHumanList(@Body RequestBotListBody requestBotListBody, Continuation<? super ApiResponse<AgentListBean>> continuation);

    /**
     * Same path and body type as getHumanList, so the two calls can only be told apart by the
     * fields in the body.
     */
    @POST("human/list")
    Object getMyHumanList(@Body RequestBotListBody requestBotListBody, Continuation<? super ApiResponse<AgentListBean>> continuation);

    /**
     * Same path again, but the body is a free-form JsonObject, and getSearchList below does the
     * same.
     */
    @POST("human/list")
    Object getHeList(@Body JsonObject jsonObject, Continuation<? super ApiResponse<AgentListBean>> continuation);

    @POST("human/list")
    Object getSearchList(@Body JsonObject jsonObject, Continuation<? super ApiResponse<AgentListBean>> continuation);

    @POST("message/dream/list")
    Object getMyDreamCardList(@Body JsonObject jsonObject, Continuation<? super ApiResponse<DreamEntryList>> continuation);

    @POST("recall/metaHuman/recall/list")
    Object getHumanRecallList(@Body JsonObject jsonObject, Continuation<? super ApiResponse<ResponseRecallList>> continuation);

    @POST("recall/mine/list")
    Object getMyRecallList(@Body RequestBotListBody requestBotListBody, Continuation<? super ApiResponse<ResponseRecallList>> continuation);

    @POST("recall/list")
    Object getRecallList(@Body RequestBotListBody requestBotListBody, Continuation<? super ApiResponse<ResponseRecallList>> continuation);

    @POST("template/audio")
    Object getAudioTemplateList(@Body NetBody netBody, Continuation<? super ApiResponse<ResponseAudioTemplate>> continuation);

    /**
     * The description and prologue endpoints both parse into AudioTxtBean, so a single parser
     * serves both texts.
     */
    @POST("template/description")
    Object getAudioHumanDesc(@Body JsonObject jsonObject, Continuation<? super ApiResponse<AudioTxtBean>> continuation);

    @POST("template/prologue")
    Object getAudioHumanOpening(@Body JsonObject jsonObject, Continuation<? super ApiResponse<AudioTxtBean>> continuation);

    final class ApiServiceCompanion {
        public static final ApiServiceCompanion instance = new ApiServiceCompanion();
    }
}
