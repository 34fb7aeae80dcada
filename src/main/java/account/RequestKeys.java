package account;

/**
 * The bundle key under which a login request takes its auth code or token (GoogleSignInHelper puts the
 * server auth code there; StartupRequest and FetchTask read it).
 */
public final class RequestKeys {
    public static final RequestKeys instance = new RequestKeys();

    public final String getKey() {
        return "auth_code";
    }
}
