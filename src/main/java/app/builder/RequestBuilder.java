/*
 * Fluent builder that configures URL, body, headers, transformer, authenticator and timeout, then
 * builds a Session.
 */
package app.builder;

import app.callback.LoadListener;

public interface RequestBuilder {
    RequestBuilder setUrl(String url);

    RequestBuilder setBody(Object body);

    RequestBuilder setHeaders(LoadListener headers);

    RequestBuilder setTransformer(Transformer2 transformer);

    RequestBuilder setAuthenticator(Authenticator codedException);

    RequestBuilder setTimeout(int timeout);

    Session build();
}
