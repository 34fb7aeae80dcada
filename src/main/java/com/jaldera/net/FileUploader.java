/*
 * Uploads a file by sending its name, a checksum value and base info as query parameters, with the
 * file itself as a multipart part. The outcome is reported through FileUploadCallback as a URL, an
 * empty string or null.
 */
package com.jaldera.net;

import kotlin.TuplesKt;

import util.FileChecksum;

import java.io.File;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class FileUploader {
    public static final FileUploader instance = new FileUploader();

    public final void upload(File file, Function1<String, Unit> callback) {
        Map uploadParams = MapsKt.mapOf(
                TuplesKt.to("file", file.getName()),
                TuplesKt.to("checkSum", FileChecksum.checksumOf(file) + file.length()),
                TuplesKt.to("baseInfo", ApiClient.INSTANCE.buildBaseInfo().toString()));
        // enqueue runs the request asynchronously, so upload returns before the callback fires.
        ApiClient.INSTANCE.getFileUploadServiceApi().uploadFile(uploadParams, createFilePart(file)).enqueue(new FileUploadCallback(callback));
    }

    public final MultipartBody.Part createFilePart(File file) {
        // The part is labelled with a JSON media type whatever the file actually contains.
        MultipartBody.Part body = MultipartBody.Part.Companion.createFormData("file", file.getName(), RequestBody.Companion.create(MediaType.Companion.parse("application/json; charset=utf-8"), file));
        return body;
    }
}
