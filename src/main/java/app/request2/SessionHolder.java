/*
 * Process-wide holder for one accepted Session. startSession checks the candidate and stores only
 * the first one that passes. It then installs a RecordInfoProvider resolver, logs telemetry and
 * may dispatch a code-11 request when a prompt is due. The other methods read through the stored
 * session and return null while none is stored.
 */
package app.request2;

import android.app.Application;
import android.os.Bundle;

import ads.util.StringResolver;
import app.core.AppContext;
import app.deeplink.RecordInfoProvider;
import app.sdk.core.AppInfoProvider;
import app.sdk.core.PromptScheduler;
import account.RequestListener;
import account.Session;
import account.SessionData;
import account.SessionListener;
import component.ComponentConfig;
import telemetry.Telemetry;
import app.broadcast.StringDecoder;

import java.util.Collection;

import kotlin.text.StringsKt;

public final class SessionHolder {
    public static final SessionHolder instance = new SessionHolder();

    /**
     * Static, so instance.session and session name the same field. It stays null until
     * startSession accepts a session.
     */
    public static Session session;

    /**
     * This accessor and the others below read through the stored session and return null when no
     * session is stored.
     */
    public final String getSessionKey() {
        Session active = instance.session;
        return active == null ? null : active.getSessionKey();
    }

    public final String getToken() {
        Session active = instance.session;
        return active == null ? null : active.getToken();
    }

    /**
     * Stores the first session that has app info, a token and at least one
     * config entry; later calls are ignored.
     */
    public final void startSession(Session target) {
        // Checks run in a fixed order: an existing session, then app info, token, config page ids
        // and finally the key prefix. Any failed check before the key test returns without storing
        // anything.
        Session current = instance.session;
        if (current != null) {
            return;
        }
        Object appValue = target.getAppInfo();
        if (appValue == null) {
            return;
        }
        String tokenValue = target.getToken();
        // Only the length is tested, so a token of spaces is accepted.
        boolean tokenBlank = tokenValue.length() == 0;
        if (tokenBlank) {
            return;
        }
        Object params = target.getSessionParams();
        boolean missingParams = false;
        if (params == null) {
            missingParams = true;
        } else {
            // Session params are treated as a ComponentConfig. Null params, null page ids or an
            // empty page-id collection all reject the session.
            Collection entries = ((ComponentConfig) params).getPageIds();
            boolean emptyEntries = entries == null || entries.isEmpty();
            if (emptyEntries) {
                missingParams = true;
            }
        }
        if (missingParams) {
            return;
        }
        String sessionKey = target.getSessionKey();
        String prefixValue = StringDecoder.decode(
                new byte[] {},
                new byte[] {}
        );
        // An empty key, or one that does not start with the decoded prefix, makes the session's
        // SessionListener receive event 1 with the current thread name. The session is still
        // stored either way.
        boolean notStartedKey = false;
        if (sessionKey.length() == 0) {
            notStartedKey = true;
        } else if (!StringsKt.startsWith(sessionKey, prefixValue, false)) {
            notStartedKey = true;
        }
        if (notStartedKey) {
            Object callback = target.getCallback();
            if (callback instanceof SessionListener) {
                Bundle startData = new Bundle();
                startData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        Thread.currentThread().getName()
                );
                ((SessionListener) callback).onEvent(1, startData);
            }
        }
        // The resolver is installed before the session field is assigned.
        StringResolver.setResolver(new RecordInfoProvider());
        session = target;
        Telemetry telemetry = Telemetry.instance;
        Bundle eventData = new Bundle();
        eventData.putString(
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                ),
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                )
        );
        eventData.putString(
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                ),
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                )
        );
        // session was just set to target, so this records target's key.
        eventData.putString(
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                ),
                session == null ? null : session.getSessionKey()
        );
        telemetry.logEvent(eventData);
        // The prompt check runs only once AppContext reports initialization. Code 11 is also the
        // request code that QueuedRequest uses.
        boolean hasContext = AppContext.isInitialized();
        if (hasContext && PromptScheduler.instance.isPromptDue(target.getAppInfo().getApplication())) {
            int typeUpdate = 11;
            Application targetApp = target.getAppInfo().getApplication();
            RequestListener request = RequestListener.Dispatcher2.instance.create(
                    targetApp,
                    typeUpdate
            );
            if (request != null) {
                // Passing null here means that, for a BaseRequest, onExecute runs with no callback
                // of its own.
                request.setCallback(null);
            }
        }
    }

    /**
     * Delegates to the stored session but leaves the field set. Later startSession calls therefore
     * still return early.
     */
    public final SessionData endSession() {
        Session done = session;
        if (done != null) {
            return done.endSession();
        }
        return null;
    }

    public final SessionListener getCallback() {
        Session active = instance.session;
        return active == null ? null : active.getCallback();
    }

    public final AppInfoProvider getAppInfo() {
        Session active = instance.session;
        return active == null ? null : active.getAppInfo();
    }

    public final ComponentConfig getSessionParams() {
        Session active = instance.session;
        return active == null ? null : active.getSessionParams();
    }
}
