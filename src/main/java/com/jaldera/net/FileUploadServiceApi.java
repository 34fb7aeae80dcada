/*
 * Declares the multipart upload endpoint, which sends metadata as query parameters from the map
 * and the file as a single multipart part.
 */
package com.jaldera.net;

import androidx.annotation.Keep;

import com.component.network.entity.ResponseFileUpload;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

@Keep
public interface FileUploadServiceApi {
    @Multipart
    @POST("/file/upload")
    Call<ResponseFileUpload> uploadFile(@QueryMap Map<String, String> map, @Part MultipartBody.Part part);
}
