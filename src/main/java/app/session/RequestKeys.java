package app.session;

/** Bundle key under which the sign-in auth code goes to the session requests (codes 14 and 3). */
public final class RequestKeys {

    public static final RequestKeys instance = new RequestKeys();

    public String getKeyName() {
        return "auth_code";
    }
}
