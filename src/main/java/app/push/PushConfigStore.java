/*
 * Keeps one process-wide push configuration, replaced only by a saveConfig call whose arguments
 * all pass validation; until then getConfig returns a default whose ids are all -1.
 */
package app.push;

import android.text.TextUtils;

public abstract class PushConfigStore {
    public static PushConfig config;
    public static PushConfig defaultConfig = new PushConfig(-1, -1, -1, "");

    public static PushConfig getConfig() {
        return (config == null ? defaultConfig : config);
    }

    public static void saveConfig(int aid, int pid, int mid, String pushUrl) {
        if (!isValidConfig(aid, pid, mid, pushUrl)) {
            logInvalidParam("params");
            return;
        }
        config = new PushConfig(aid, pid, mid, pushUrl);
    }

    public static void logInvalidParam(String param) {
    }

    public static boolean isValidId(int id) {
        return id >= 0;
    }

    /**
     * Checks in order and stops at the first failure: each id must be zero or more and the URL
     * non-empty, so (0, 5, 2, "") fails only on pushUrl.
     */
    public static boolean isValidConfig(int aid, int pid, int mid, String pushUrl) {
        if (!isValidId(aid)) {
            logInvalidParam("aid");
            return false;
        }
        if (!isValidId(pid)) {
            logInvalidParam("pid");
            return false;
        }
        if (!isValidId(mid)) {
            logInvalidParam("mid");
            return false;
        }
        if (TextUtils.isEmpty(pushUrl)) {
            logInvalidParam("pushUrl");
            return false;
        }
        return true;
    }
}
