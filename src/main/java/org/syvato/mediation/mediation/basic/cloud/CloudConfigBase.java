/*
 * Resolves a value for a key through a chain of sources. The order is a local override, the
 * util.RemoteConfig store, Firebase Remote Config, the static defaultCloud map, and finally the
 * caller's default. Each typed getter takes the first source with a usable value; null and empty
 * strings count as unset, and so does zero for numbers. Firebase is read only when
 * util.RemoteConfig returned null without throwing, except in getBoolean, which skips
 * util.RemoteConfig. Subclasses supply the keys and may override getFromLocal, which here always
 * returns null.
 */
package org.syvato.mediation.mediation.basic.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.syvato.mediation.mediation.basic.SdkContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class CloudConfigBase {
    private static final String TAG = "Luna.BasicProp";
    protected Context context;
    /**
     * Stays null when FirebaseRemoteConfig.getInstance() throws; every getter checks for null and
     * then skips the Firebase source.
     */
    protected FirebaseRemoteConfig firebaseRemoteConfig;

    public CloudConfigBase(Context context) {
        this.context = context;
        try {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception ignored) {
        }
    }

    /**
     * Lets a config whose constructor could not obtain the Firebase instance pick it up later; if
     * the call throws again, the previous reference is kept.
     */
    public void refreshConfig() {
        try {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception ignored) {
        }
    }

    public String get(String key) {
        return get(key, "");
    }

    /**
     * Example: the local value is empty, util.RemoteConfig returns null, and Firebase returns 0.0,
     * which counts as unset. If defaultCloud maps the key to 1.5, the result is 1.5; with no entry
     * it is def. A local value that Double.parseDouble rejects, or a defaultCloud entry that is
     * not a Double, throws inside the try and also yields def.
     */
    public double getDouble(String key, double def) {
        double value = 0.0d;
        String localValue = getFromLocal(key);
        Double cloudValue = null;
        boolean remoteError = false;
        try {
            cloudValue = util.RemoteConfig.getRemoteDouble(key);
        } catch (Exception e) {
            remoteError = true;
        }
        // 远端读取出错时不再读取firebase
        if (!remoteError && cloudValue == null) {
            try {
                if (null != firebaseRemoteConfig) {
                    cloudValue = firebaseRemoteConfig.getDouble(key);
                }
            } catch (Exception ignored) {
            }
        }
        try {
            if (!TextUtils.isEmpty(localValue)) {
                value = Double.parseDouble(localValue);
            } else if (null != cloudValue && cloudValue != 0.0d) {
                value = cloudValue;
            } else if (key != null) {
                // default values
                Double mockValue = (Double) defaultCloud.get(key);
                if (null != mockValue && mockValue != 0) {
                    value = mockValue;
                } else {
                    value = def;
                }
            } else {
                value = def;
            }
        } catch (Exception e) {
            value = def;
        }
        return value;
    }

    /**
     * Same chain as getDouble with Long values. A local value "abc" fails Long.parseLong and
     * returns def. A defaultCloud entry stored as an Integer fails the Long cast and also returns
     * def, so defaults must be stored as Long.
     */
    public long getLong(String key, long def) {
        long value = 0;
        String localValue = getFromLocal(key);
        Long cloudValue = null;
        boolean remoteError = false;
        try {
            cloudValue = util.RemoteConfig.getRemoteLong(key);
        } catch (Exception e) {
            remoteError = true;
        }
        // 远端读取出错时不再读取firebase
        if (!remoteError && cloudValue == null) {
            try {
                if (null != firebaseRemoteConfig) {
                    cloudValue = firebaseRemoteConfig.getLong(key);
                }
            } catch (Exception ignored) {
            }
        }
        try {
            if (!TextUtils.isEmpty(localValue)) {
                value = Long.parseLong(localValue);
            } else if (null != cloudValue && cloudValue != 0) {
                value = cloudValue;
            } else if (key != null) {
                // default values
                Long mockValue = (Long) defaultCloud.get(key);
                if (null != mockValue && mockValue != 0) {
                    value = mockValue;
                } else {
                    value = def;
                }
            } else {
                value = def;

            }
        } catch (Exception e) {
            value = def;
        }
        return value;
    }

    /**
     * FirebaseRemoteConfig.getBoolean returns a primitive, so cloudValue is non-null whenever the
     * instance exists and the call succeeds. defaultCloud and def are therefore reached only when
     * firebaseRemoteConfig is null or the call throws. A local value gives true only for "true" in
     * any letter case; any other non-empty text gives false.
     */
    public boolean getBoolean(String key, boolean def) {
        boolean value = false;
        String localValue = getFromLocal(key);
        Boolean cloudValue = null;
        try {
            if (null != firebaseRemoteConfig) {
                cloudValue = firebaseRemoteConfig.getBoolean(key);
            }
        } catch (Exception ignored) {
        }
        try {
            if (!TextUtils.isEmpty(localValue)) {
                value = Boolean.parseBoolean(localValue);
            } else if (null != cloudValue) {
                value = cloudValue;
            } else if (key != null) {
                // default values
                Boolean mockValue = (Boolean) defaultCloud.get(key);
                if (null != mockValue) {
                    value = mockValue;
                } else {
                    value = def;
                }
            } else {
                value = def;
            }
        } catch (Exception e) {
            value = def;
        }
        return value;
    }

    /**
     * Highest-priority source; a subclass override returning non-empty text wins over every other
     * source.
     */
    public String getFromLocal(String key) {
        return null;
    }

    /**
     * String form of the chain. An empty string at any level counts as unset, so an empty Firebase
     * value falls through to defaultCloud. A defaultCloud entry that is not a String throws
     * ClassCastException and yields def.
     */
    public String get(String key, String def) {
        String value = "";
        String localValue = getFromLocal(key);
        String cloudValue = null;
        boolean remoteError = false;
        try {
            cloudValue = util.RemoteConfig.getRemoteString(key);
        } catch (Exception e) {
            remoteError = true;
        }
        // 远端读取出错时不再读取firebase
        if (!remoteError && cloudValue == null) {
            try {
                if (null != firebaseRemoteConfig) {
                    cloudValue = firebaseRemoteConfig.getString(key);
                }
            } catch (Exception ignored) {
            }
        }
        try {
            if (!TextUtils.isEmpty(localValue)) {
                value = localValue;
            } else if (!TextUtils.isEmpty(cloudValue)) {
                value = cloudValue;
            } else if (key != null) {
                // default values
                String mockValue = (String) defaultCloud.get(key);
                if (!TextUtils.isEmpty(mockValue)) {
                    value = mockValue;
                } else {
                    value = def;
                }
            } else {
                value = def;
            }
        } catch (Exception e) {
            value = def;
        }
        return value;
    }

    private String getFromAssets(String key) {
        Properties pro = new Properties();
        InputStream in = null;
        try {
            in = SdkContext.getContext().getAssets().open(SdkContext.getContext().getPackageName() + "_cloud_config.prop");
            if (in == null) {
                return null;
            }
            pro.load(in);
            if (pro.containsKey(key)) {
                return pro.getProperty(key);
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Shared by every instance and subclass, and keyed by the full key the getters receive. Each
     * value must have the boxed type of the getter that reads it; numeric entries of zero are
     * skipped like missing ones.
     */
    public final static Map<String, Object> defaultCloud = new ConcurrentHashMap<String, Object>();

}
