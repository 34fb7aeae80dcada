package app.billing3;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The request parameters that describe the app and device to the billing server.
 */
public class ParamProvider {
    public static volatile ParamProvider instance;

    public static ParamProvider getInstance() {
        if (instance == null) {
            synchronized (ParamProvider.class) {
                if (instance == null) {
                    instance = new ParamProvider();
                }
            }
        }
        return instance;
    }

    /** The app and device: package, version, language. */
    public String getBaseParam() {
        return base(app.core.AppContext.getContext()).toString();
    }

    /** The base parameters with the install's attribution correction (id and type). */
    public String getContextParam(Context context, String correctionId, String correctionType) {
        JSONObject json = base(context);
        try {
            json.put("correctionId", correctionId);
            json.put("correctionType", correctionType);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    public final JSONObject base(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", context.getPackageName());
            json.put("versionName", VersionInfo.getVersionName(context));
            json.put("language", Locale.getDefault().getLanguage());
        } catch (JSONException e) {
        }
        return json;
    }
}
