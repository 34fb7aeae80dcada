package account;

import android.app.Application;

import app.base3.CacheRecord;
import app.callback.LoadListener;
import app.deeplink.DeepLinkUris;
import app.deeplink.RecordStore;
import app.request2.ApiClient;
import app.request2.SessionHolder;
import app.sdk.core.AppInfoProvider;

/**
 * The signed-in account as the app sees it: the user record, its session token (the Cookie of the
 * app's API calls) and the calls that end the session. Without a started session it knows nothing
 * (isLoggedIn null).
 */
public final class Escaper {

    /** The session token of the signed-in user ("" when nobody is signed in). */
    public static String getString(String key) {
        CacheRecord user = currentUser();
        String token = user == null ? null : user.getUrl();
        return token == null ? "" : token;
    }

    public static Boolean isLoggedIn() {
        if (SessionHolder.session == null) {
            return null;
        }
        return currentUser() != null;
    }

    public static CacheRecord currentUser() {
        return RecordStore.loadRecord();
    }

    /** Ends the signed-in user's session on the server, then forgets the user here. */
    public static void logout(LoadListener<String> listener) {
        ApiClient.instance.sendWithPayload(currentUser(), new SignOutListener(listener));
    }

    /** Drops the signed-in user's session (the server forgets it too); the next call signs in anew. */
    public static void refreshSession(LoadListener<String> listener) {
        ApiClient.instance.sendEmptyRequest(new SignOutListener(listener));
    }

    /** Forgets the user record when the server has ended the session, and reports to the caller. */
    private static final class SignOutListener implements LoadListener<Object> {
        private final LoadListener<String> listener;

        SignOutListener(LoadListener<String> listener) {
            this.listener = listener;
        }

        @Override
        public void onError(int code, String message) {
            listener.onError(code, message);
        }

        @Override
        public void onFinish() {
            listener.onFinish();
        }

        @Override
        public void onStart() {
            listener.onStart();
        }

        @Override
        public void onSuccess(Object data) {
            AppInfoProvider appInfo = SessionHolder.instance.getAppInfo();
            Application application = appInfo == null ? null : appInfo.getApplication();
            if (application != null) {
                try {
                    application.getContentResolver().delete(DeepLinkUris.buildSessionUri(application), null, null);
                } catch (Exception ignore) {
                }
            }
            RecordStore.clearRecord();
            RecordStore.setCachedExists(false);
            listener.onSuccess(String.valueOf(data));
        }
    }
}
