/*
 * Turns builder results for a FetchTask into ResponseCallback calls and telemetry events. onStart
 * registers this listener with LoadListener.DefaultCallbacks and onFinish unregisters it, so each
 * start should be paired with a finish. Errors are logged with their code and message, then
 * forwarded. A successful result is cast to CacheRecord, stored through the Application and logged
 * with its title before the callback sees it.
 */
package app.request2;

import android.app.Application;
import android.os.Bundle;

import app.base3.CacheRecord;

import app.callback.LoadListener;

import app.sdk.core.AppInfoProvider;

import app.broadcast.StringDecoder;

import telemetry.Telemetry;

import account.Escaper;

import account.ResponseCallback;

public final class FetchCallback implements LoadListener {
    /**
     * May be null; each forward checks it first, but telemetry is logged either way.
     */
    public final ResponseCallback callback;
    /**
     * Supplies the request code that is reported on start.
     */
    public final FetchTask task;

    public FetchCallback(ResponseCallback responseCallback, FetchTask fetchTask) {
        this.callback = responseCallback;
        this.task = fetchTask;
    }

    @Override
    public void onStart() {
        LoadListener.DefaultCallbacks.register(this);
        if (this.callback != null) {
            // FetchTask.execute also calls onStart with the same code before sending, so a
            // callback may see onStart twice for one request.
            this.callback.onStart(this.task.getRequestCode());
        }
    }

    @Override
    public void onFinish() {
        LoadListener.DefaultCallbacks.unregister(this);
    }

    @Override
    public void onError(int i, String str) {
        Telemetry instance = Telemetry.instance;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The numeric error code is stored as text, next to the message.
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(i));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        instance.logEvent(bundle);
        ResponseCallback responseCallback = this.callback;
        if (responseCallback != null) {
            responseCallback.onFailure(i, str);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The result must be a CacheRecord; any other type throws ClassCastException here.
        handleResult((CacheRecord) obj);
    }

    public void handleResult(CacheRecord cacheRecord) {
        AppInfoProvider appInfo = SessionHolder.instance.getAppInfo();
        Application application = appInfo == null ? null : appInfo.getApplication();
        // Without an Application the record cannot be stored, so the callback gets -4113 and no
        // telemetry is logged.
        if (application == null) {
            ResponseCallback responseCallback = this.callback;
            if (responseCallback != null) {
                responseCallback.onFailure(-4113, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The record is stored before logging and before onSuccess, so an exception in
        // insertRecord stops both.
        cacheRecord.insertRecord(application);
        Telemetry instance = Telemetry.instance;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheRecord.getTitle());
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), Escaper.getString(""));
        instance.logEvent(bundle);
        ResponseCallback responseCallback2 = this.callback;
        if (responseCallback2 != null) {
            responseCallback2.onSuccess(cacheRecord);
        }
    }
}
