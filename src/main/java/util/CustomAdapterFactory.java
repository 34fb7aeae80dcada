/*
 * Creates ad adapters, mediation managers and native-ad objects from class names by reflection.
 * Adapters and managers are first obtained through a public static no-argument getInstance method.
 * If any step of that lookup throws, the class's declared no-argument constructor is made
 * accessible and called instead. Native ads go straight to the constructor. Every method returns
 * null for an empty name or when all its paths fail.
 */
package util;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.syvato.mediation.mediation.basic.api.BaseAd;
import org.syvato.mediation.mediation.basic.api.BaseAdapter;
import org.syvato.mediation.mediation.basic.api.MediationAdapter;

public final class CustomAdapterFactory {

    private static final String TAG = "Luna.CustomAdapterFactory";
    private static final boolean DEBUG = false;


    public static BaseAdapter createMediationAdapter(String adapterClassName) {
        if (TextUtils.isEmpty(adapterClassName)) {
            return null;
        }
        try {
            Class clazz = Class.forName(adapterClassName);
            // asSubclass throws ClassCastException when the class is not a BaseAdapter. That sends
            // control to the constructor path, where the same check fails again and null is
            // returned.
            Class adapterClazz = clazz.asSubclass(BaseAdapter.class);
            Method getInstance = adapterClazz.getMethod("getInstance");
            // invoke is given the class object as its target, which is ignored for a static
            // method.
            BaseAdapter adapter = (BaseAdapter)getInstance.invoke(adapterClazz);
            return adapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Constructor constructor = null;
        try {
            Class clazz = Class.forName(adapterClassName);
            Class adapterClazz = clazz.asSubclass(BaseAdapter.class);
            constructor = adapterClazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (BaseAdapter)constructor.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static MediationAdapter createMediationManager(String managerClassName) {
        if (TextUtils.isEmpty(managerClassName)) {
            return null;
        }
        try {
            Class clazz = Class.forName(managerClassName);
            Method getInstance = clazz.getMethod("getInstance");
            // Managers are not checked with asSubclass, so a wrong type shows up as a
            // ClassCastException from this cast, which the catch below handles.
            MediationAdapter mediationAdapter = (MediationAdapter)getInstance.invoke(clazz);
            return mediationAdapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Constructor constructor = null;
        try {
            Class clazz = Class.forName(managerClassName);
            constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (MediationAdapter) constructor.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BaseAd createMediationNative(String nativeClassName) {
        if (TextUtils.isEmpty(nativeClassName)) {
            return null;
        }
        Constructor constructor = null;
        try {
            Class clazz = Class.forName(nativeClassName);
            Class nativeClss = clazz.asSubclass(BaseAd.class);
            constructor = nativeClss.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (BaseAd) constructor.newInstance();
        } catch (Throwable e) {
            // Failures here return null without printing a stack trace.
            return null;
        }
    }


}
