/*
 * Holds a Handler bound to the main looper, built once through a lazily created singleton; the
 * handler sits in a static field that each construction overwrites.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;

import app.http.LazyValue;

public class MainHandlerHolder {
    public static Handler handler;
    public static final LazyValue<MainHandlerHolder> factory = new LazyValue<MainHandlerHolder>() {
        @Override
        public MainHandlerHolder newInstance() {
            return new MainHandlerHolder();
        }
    };

    public MainHandlerHolder() {
        handler = new Handler(Looper.getMainLooper()) {

        };
    }

    public static MainHandlerHolder getInstance() {
        return factory.getValue();
    }

    public Handler getHandler() {
        return handler;
    }
}
