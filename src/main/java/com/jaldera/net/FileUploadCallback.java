package com.jaldera.net;

import com.component.network.entity.FileUploadInfo;
import com.component.network.entity.ResponseFileUpload;

import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reduces the upload outcome to one value: the URL on success, an empty string when a successful
 * reply lacks one, and null on failure.
 */
public final class FileUploadCallback implements Callback<ResponseFileUpload> {
    public final Function1 callback;

    public FileUploadCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseFileUpload> call, Throwable t) {
        // A network or conversion failure is reported as null, the same as a non-success reply.
        callback.invoke(null);
    }

    @Override
    public void onResponse(Call<ResponseFileUpload> call, Response<ResponseFileUpload> response) {
        if (response.isSuccessful()) {
            String url;
            ResponseFileUpload responseFileUpload = response.body();
            Function1 onResult = callback;
            FileUploadInfo fileUploadInfo;
            // The body, its data and its url may each be null; any missing link falls through to
            // the empty string below.
            if (responseFileUpload != null && (fileUploadInfo = responseFileUpload.getData()) != null && (url = fileUploadInfo.getUrl()) != null) {
                onResult.invoke(url);
                return;
            }
            onResult.invoke("");
            return;
        } else {
            response.errorBody();
            callback.invoke(null);
        }
    }
}
