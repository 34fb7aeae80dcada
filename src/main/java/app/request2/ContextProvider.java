/*
 * Marker wrapper built from a Context; the context is not stored.
 */
package app.request2;

import android.content.Context;

import api.Marker;

public final class ContextProvider implements Marker {
    public ContextProvider(Context context) {
    }
}
