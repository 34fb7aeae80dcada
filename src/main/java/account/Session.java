package account;

import app.request2.SessionHolder;
import app.sdk.core.AppInfoProvider;
import component.ComponentConfig;
import env.Environment;

/**
 * The account session: the app it runs in, the account server's base URL (the session key), the
 * app's config (its app id is the session token) and a listener for session events. start() hands it
 * to SessionHolder, which keeps the first usable one.
 */
public final class Session {
    private final Environment environment;
    private final String sessionKey;
    private ComponentConfig sessionParams;
    private SessionListener callback;

    public Session(Environment environment, String url) {
        this.environment = environment;
        this.sessionKey = url;
    }

    public final Session config(ComponentConfig config) {
        this.sessionParams = config;
        return this;
    }

    public final Session listener(SessionListener listener) {
        this.callback = listener;
        return this;
    }

    public final void start() {
        SessionHolder.instance.startSession(this);
    }

    public final String getSessionKey() {
        return sessionKey == null ? "" : sessionKey;
    }

    public final String getToken() {
        return sessionParams == null ? "" : sessionParams.getAppId();
    }

    public final AppInfoProvider getAppInfo() {
        return environment;
    }

    public final ComponentConfig getSessionParams() {
        return sessionParams;
    }

    public final SessionListener getCallback() {
        return callback;
    }

    /** Ends this session: SessionHolder lets go of it, so a new one can start. */
    public final SessionData endSession() {
        if (SessionHolder.session == this) {
            SessionHolder.session = null;
        }
        return new SessionData();
    }
}
