/*
 * Creates objects by class name through reflection, calling the no-argument constructor even when
 * it is not public. Both methods return null for a null or empty name, or when loading,
 * constructing or casting fails. The quiet variant swallows the error, while the other prints its
 * stack trace.
 */
package app.util6;

import android.text.TextUtils;

import java.lang.reflect.Constructor;

import org.syvato.mediation.common.baseApi.source.BaseAdapter;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;

public abstract class ReflectiveInstantiator {
    public static NetworkInitializer instantiateSourceQuietly(String networkInitializerName) {
        if (TextUtils.isEmpty(networkInitializerName)) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(networkInitializerName);
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (NetworkInitializer) constructor.newInstance();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static BaseAdapter instantiateSource(String sourceName) {
        if (TextUtils.isEmpty(sourceName)) {
            return null;
        }
        try {
            // asSubclass rejects a class outside BaseAdapter before any instance is built. The
            // other method casts only after the constructor has already run.
            Class<? extends BaseAdapter> clazz = Class.forName(sourceName).asSubclass(BaseAdapter.class);
            Constructor<? extends BaseAdapter> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
