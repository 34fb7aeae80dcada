package app.analytics3;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import core.ChannelUtils;
import org.json.JSONException;
import org.json.JSONObject;
import config.ConfigReader;

public abstract class SyncGate {

    public static void reportResult(String name, String result, String type) {
        Bundle extras = new Bundle();
        extras.putString("name_s", name);
        extras.putString("result_s", result);
        if (!TextUtils.isEmpty(type)) {
            extras.putString("type_s", type);
        }
        EventReporter2.sendReport(extras, true);
    }

    public static boolean shouldSync() {
        String rule = ConfigReader.getString("gGDFKq1", "");
        VersionInfo sys;
        if (TextUtils.isEmpty(rule)) {
            sys = new VersionInfo();
        } else {
            try {
                JSONObject object = new JSONObject(rule);
                int ts = object.optInt("ts", 1);
                int as = object.optInt("as", 1);
                int os = object.optInt("os", 0);
                int ls = object.optInt("ls", 0);
                int cs = object.optInt("cs", 0);
                sys = new VersionInfo(ts, as, os, ls, cs);
            } catch (JSONException e) {
                e.printStackTrace();
                sys = new VersionInfo();
            }
        }

        List<SendCondition> policies = new ArrayList<>();

        ModeFilter controlMode = new ModeFilter();
        EventTypeFilter eventType = new EventTypeFilter();
        RetryDecider retry = new RetryDecider();
        AlwaysAllowPolicy allow = new AlwaysAllowPolicy();

        policies.add(controlMode);
        policies.add(eventType);
        policies.add(retry);
        policies.add(allow);

        if (sys.versionMajor == 1) {
            // every condition has to allow sending
            for (SendCondition policy : policies) {
                if (!policy.matches(sys)) {
                    return false;
                }
            }
            return true;
        }

        return true;
    }

    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        String value;
        value = ChannelUtils.getString(key, "");
        try {
            defaultValue = Boolean.parseBoolean(value);
        } catch (Exception e) {
        }
        return defaultValue;
    }
}
