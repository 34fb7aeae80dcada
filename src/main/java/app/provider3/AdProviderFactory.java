/*
 * Eagerly created singleton whose createProvider returns a new OkHttpRequest, typed as a Session,
 * for the given Context on each call.
 */
package app.provider3;

import android.content.Context;

import app.builder.Session;

import app.network2.OkHttpRequest;

public final class AdProviderFactory {

    public static final AdProviderFactory instance = new AdProviderFactory();

    public final Session createProvider(Context context) {
        return new OkHttpRequest(context);
    }
}
