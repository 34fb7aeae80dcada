package app.network2;

import app.builder.Authenticator;
import app.builder.RequestBuilder;
import app.builder.Session;
import app.builder.Transformer2;
import app.callback.LoadListener;
import response.ResponseHolder;

/**
 * Collects one account request for its OkHttpRequest: URL, method (1001 GET, else POST), body, result
 * listener, reply parser and transformers; build() returns the request, whose close() sends it.
 */
public final class OkHttpRequestBuilder extends ResponseHolder {

    public OkHttpRequestBuilder(OkHttpRequest request) {
        super(request);
    }

    @Override
    public RequestBuilder setUrl(String url) {
        setTag(url);
        return this;
    }

    @Override
    public RequestBuilder setBody(Object body) {
        setPayload(body);
        return this;
    }

    @Override
    public RequestBuilder setHeaders(LoadListener headers) {
        setErrorInfo(headers);
        return this;
    }

    @Override
    public RequestBuilder setTransformer(Transformer2 transformer) {
        if (transformer != null) {
            getPending().add(transformer);
        }
        return this;
    }

    @Override
    public RequestBuilder setAuthenticator(Authenticator authenticator) {
        setReply(authenticator);
        return this;
    }

    @Override
    public RequestBuilder setTimeout(int timeout) {
        setState(timeout);
        return this;
    }

    @Override
    public Session build() {
        return getRequest();
    }
}
