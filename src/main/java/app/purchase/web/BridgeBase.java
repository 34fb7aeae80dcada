package app.purchase.web;

import android.content.Context;

/**
 * Base of the web pages' JavaScript bridges: the page (activity) the bridge talks back to.
 */
public class BridgeBase {
    public final Context context;

    public BridgeBase(Context context) {
        this.context = context;
    }
}
