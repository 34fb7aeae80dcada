/*
 * Builds and fires network requests through a RequestBuilder obtained from AdProviderFactory,
 * using one of three identifiers from DeviceIdentity as the request URL. Each send method follows
 * the same order: it gets the Application from SessionHolder, reports error -102 to the listener
 * when there is none, and checks that the identifier is non-empty and starts with a decoded
 * prefix. It then configures the builder, builds a Session and closes it. When the identifier
 * fails the check, no request is made; the SessionHolder callback instead gets event 1 with the
 * identifier and the current thread name.
 */
package app.request2;

import android.app.Application;
import android.os.Bundle;

import app.base3.CacheRecord;

import app.builder.RequestBuilder;

import app.builder.Session;

import app.callback.LoadListener;

import app.identity.DeviceIdentity;

import app.json.JsonConfigString;

import app.network2.ConfigParser;

import app.provider3.AdProviderFactory;

import app.sdk.core.AppInfoProvider;

import app.sdk.core.RequestParams;

import app.broadcast.StringDecoder;

import transform.HeaderSet;

import transform.Transformer;

import java.util.Map;

import kotlin.text.StringsKt;

import okhttp3.FormBody;

import account.SessionListener;

public final class ApiClient {
    /**
     * Shared singleton with no fields, so every call reads its state fresh from SessionHolder,
     * DeviceIdentity and the factory.
     */
    public static final ApiClient instance = new ApiClient();

    /**
     * Sends a form request built from the request code and the parameter map; FetchTask calls it
     * with a FetchCallback as the listener.
     */
    public final void sendRequest(int i, Map<String, String> map, LoadListener loadListener) {
        System.currentTimeMillis();
        Transformer transformer = new Transformer();
        HeaderSet headerSet = new HeaderSet();
        SessionHolder instance = SessionHolder.instance;
        AppInfoProvider appInfo = instance.getAppInfo();
        Application application = appInfo == null ? null : appInfo.getApplication();
        // Without an Application no provider can be created, so the listener gets -102 with an
        // empty message and the call ends; with a null listener the return is silent.
        if (application == null) {
            if (loadListener != null) {
                loadListener.onError(-102, "");
            }
            return;
        }
        // This first derived identifier is used as the request URL below.
        String sessionToken = DeviceIdentity.INSTANCE.firstDerivedId();
        // The empty check runs first, so an empty identifier goes straight to the callback branch;
        // the prefix test is case-sensitive because ignoreCase is false.
        if (!(sessionToken.length() == 0) && StringsKt.startsWith(sessionToken, StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            RequestBuilder requestBuilder = null;
            Object builder = AdProviderFactory.instance.createProvider(application).createBuilder();
            // createBuilder returns Object; if it is not a RequestBuilder, requestBuilder stays
            // null and the request is dropped without telling the listener.
            if (builder instanceof RequestBuilder) {
                requestBuilder = (RequestBuilder) builder;
            }
            if (requestBuilder != null) {
                requestBuilder.setUrl(sessionToken);
                requestBuilder.setTimeout(1002);
                // The body uses both the request code and the caller's map, while the other two
                // methods send only the common parameters.
                requestBuilder.setBody(RequestParams.buildFormBody(i, map));
                // The listener is handed to the builder here, so results reach it through the
                // builder rather than through this class.
                requestBuilder.setHeaders(loadListener);
                // ConfigParser gets the same request code that went into the body.
                requestBuilder.setAuthenticator(new ConfigParser(i));
                requestBuilder.setTransformer(transformer);
                requestBuilder.setTransformer(headerSet);
                // build may return null, and then nothing is closed; a non-null Session is closed
                // right after it is built.
                Session build = requestBuilder.build();
                if (build != null) {
                    build.close();
                }
            }
        } else {
            // Reached when the identifier is empty or lacks the prefix; the event carries the
            // rejected identifier and the calling thread's name, and it is skipped when no
            // callback is set.
            SessionListener callback = instance.getCallback();
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionToken);
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), Thread.currentThread().getName());
                callback.onEvent(1, bundle);
            }
        }
    }

    /**
     * Sends only the common form parameters to the URL given by the second derived identifier,
     * with no authenticator and a fresh Transformer that carries no record.
     */
    public final void sendEmptyRequest(LoadListener loadListener) {
        boolean empty;
        SessionHolder instance = SessionHolder.instance;
        AppInfoProvider appInfo = instance.getAppInfo();
        Application application = appInfo == null ? null : appInfo.getApplication();
        if (application == null) {
            if (loadListener != null) {
                loadListener.onError(-102, "");
            }
            return;
        }
        String sessionKey = DeviceIdentity.INSTANCE.secondDerivedId();
        if (sessionKey.length() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        // An empty identifier or one without the prefix goes to the callback as event 1 and ends
        // the call without notifying the listener.
        if (empty || !StringsKt.startsWith(sessionKey, StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            SessionListener callback = instance.getCallback();
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionKey);
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), Thread.currentThread().getName());
                callback.onEvent(1, bundle);
            }
            return;
        }
        RequestBuilder requestBuilder = null;
        Object builder = AdProviderFactory.instance.createProvider(application).createBuilder();
        if (builder instanceof RequestBuilder) {
            requestBuilder = (RequestBuilder) builder;
        }
        if (requestBuilder != null) {
            requestBuilder.setUrl(sessionKey);
            requestBuilder.setTimeout(1002);
            requestBuilder.setBody(RequestParams.appendCommonParams(new FormBody.Builder()).build());
            requestBuilder.setHeaders(loadListener);
            requestBuilder.setTransformer(new Transformer());
            Session build = requestBuilder.build();
            if (build != null) {
                build.close();
            }
        }
    }

    /**
     * Works like sendEmptyRequest, but uses the third derived identifier, a JsonConfigString
     * authenticator and a Transformer that carries the given CacheRecord.
     */
    public final void sendWithPayload(CacheRecord cacheRecord, LoadListener loadListener) {
        boolean empty;
        SessionHolder instance = SessionHolder.instance;
        AppInfoProvider appInfo = instance.getAppInfo();
        Application application = appInfo == null ? null : appInfo.getApplication();
        if (application == null) {
            if (loadListener != null) {
                loadListener.onError(-102, "");
            }
            return;
        }
        String alternateKey = DeviceIdentity.INSTANCE.thirdDerivedId();
        if (alternateKey.length() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        if (empty || !StringsKt.startsWith(alternateKey, StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            SessionListener callback = instance.getCallback();
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), alternateKey);
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), Thread.currentThread().getName());
                callback.onEvent(1, bundle);
            }
            return;
        }
        RequestBuilder requestBuilder = null;
        Object builder = AdProviderFactory.instance.createProvider(application).createBuilder();
        if (builder instanceof RequestBuilder) {
            requestBuilder = (RequestBuilder) builder;
        }
        if (requestBuilder != null) {
            requestBuilder.setUrl(alternateKey);
            requestBuilder.setTimeout(1002);
            requestBuilder.setBody(RequestParams.appendCommonParams(new FormBody.Builder()).build());
            requestBuilder.setHeaders(loadListener);
            requestBuilder.setAuthenticator(new JsonConfigString());
            Transformer transformer = new Transformer();
            // The record is attached before the transformer is registered with the builder.
            transformer.setRecord(cacheRecord);
            requestBuilder.setTransformer(transformer);
            Session build = requestBuilder.build();
            if (build != null) {
                build.close();
            }
        }
    }
}
