package web.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the billing web pages ahead of time (BillingManager.openLink at start), so that they open from the
 * WebView cache: each link is loaded once into a WebView that is kept.
 */
public abstract class LoaderFactory {
    public static final List<WebView> loaded = new ArrayList<>();

    public static Loader create() {
        return new Loader();
    }

    public static class Loader {
        public void open(final Context context, final String url) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    WebView view = new WebView(context.getApplicationContext());
                    view.loadUrl(url);
                    loaded.add(view);
                }
            });
        }
    }
}
