/*
 * Static helpers shared by the update flow. They build and wire the update dialog with analytics
 * actions, build analytics bundles, and decide when a dialog may reappear. They also move the
 * remote XUeogy JSON into the u_s_c_p preferences and back into a DialogConfig. parseAndSaveConfig
 * writes the values and resets the show counters when content changes; loadCachedInfo and
 * shouldShowDialog read them back.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import app.core.AppContext;
import app.market.MarketUrls;
import app.updater.model.DialogConfig;
import config.ConfigReader;
import ads.util.ThreadPools;
import ui.DialogProvider;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class UpdateDialogs {
    
    /**
     * Chooses a dialog provider and classifies the target. It then attaches four actions that all
     * share the provider's show id, so show, click and cancel events carry the same id.
     */
    public static Dialog showDialog(Activity activity, DialogConfig config, String from,
            ShowCondition actionCondition, ShowCondition cancelCondition) {
        DialogProvider providerAction;
        
        // Flags 512 and 128 both force the built-in factory. Otherwise the store opener may supply
        // its own provider, and a null one also falls back to the factory.
        if (MarketUrls.isFlag512Set(config)) {
            providerAction = new UpdateDialogFactory(true, true);
        } else if (MarketUrls.isFlag128Set(config)) {
            providerAction = new UpdateDialogFactory(true, true);
        } else {
            providerAction = UpdateManager.instance.storeOpener.createDialogProvider(activity, config);
        }

        if (providerAction == null) {
            providerAction = new UpdateDialogFactory(true, true);
        }

        long sid = providerAction.getShowId();
        String targetUrl;
        String targetType;
        
        // Order matters: a URL matching the primary prefix is gp even if a later test would also
        // match. targetUrl is config.url in every branch.
        if (MarketUrls.startsWithPrimaryPrefix(config.url)) {
            targetUrl = config.url;
            targetType = "gp";
        } else if (MarketUrls.startsWithReferrerPrefix(config.url)) {
            targetUrl = config.url;
            targetType = "webview";
        } else if (MarketUrls.isPlainUrl(config)) {
            targetUrl = config.url;
            targetType = "dp";
        } else {
            targetUrl = config.url;
            targetType = "unknown";
        }

        InstallDialogCondition updateDialogFilter = new InstallDialogCondition(actionCondition, config, from, sid, targetType, targetUrl);
        CancelDialogCondition cancelClosure = new CancelDialogCondition(cancelCondition, sid, from, targetType, targetUrl, config);
        CancelDialogLogger analyticsBuilder = new CancelDialogLogger(cancelCondition, sid, from, targetType, targetUrl, config);
        
        providerAction.setPositiveAction(updateDialogFilter);
        // The neutral action is a CancelDialogLogger built from the same cancel condition as the
        // cancel action.
        providerAction.setNeutralAction(analyticsBuilder);
        providerAction.setCancelAction(cancelClosure);
        providerAction.setShowAction(new ShowDialogLogger(sid, from));

        return providerAction.showDialog(activity, config);
    }

    /**
     * The numeric show id is stored as a string, as are all numbers in the click bundle below.
     */
    public static Bundle buildShowEvent(long sid, String from, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(sid));
        bundle.putString("action_s", "show");
        bundle.putString("from_source_s", from);
        bundle.putString("type_s", type);
        return bundle;
    }

    public static Bundle buildClickEvent(long sid, String from, String destination, String type, String trigger,
                                           int resultCode, String text, int versionCode, int installType) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(sid));
        bundle.putString("action_s", "click");
        bundle.putString("from_source_s", from);
        bundle.putString("type_s", type);
        bundle.putString("to_destination_s", destination);
        bundle.putString("trigger_s", trigger);
        bundle.putString("result_code_s", String.valueOf(resultCode));
        bundle.putString("text_s", text);
        bundle.putString("version_code_s", String.valueOf(versionCode));
        bundle.putString("install_type_s", String.valueOf(installType));
        return bundle;
    }

    /**
     * The error kind (vc, an or json from parseAndSaveConfig) goes under from_source_s while
     * type_s is fixed.
     */
    public static Bundle buildConfigError(String errorType) {
        Bundle bundle = new Bundle();
        bundle.putString("type_s", "config_error");
        bundle.putString("from_source_s", errorType);
        return bundle;
    }

    /**
     * Uses the same prefix order as showDialog: primary gives PlayStoreOpener, referrer gives
     * OpenUrlCondition, anything else AlwaysFalseCondition.
     */
    public static ShowCondition createAction(DialogConfig config) {
        if (MarketUrls.startsWithPrimaryPrefix(config.url)) {
            return new PlayStoreOpener(config);
        } else if (MarketUrls.startsWithReferrerPrefix(config.url)) {
            return new OpenUrlCondition(config);
        } else {
            return new AlwaysFalseCondition();
        }
    }

    /**
     * Joins the five values with no separator and returns the hex MD5 digest; for example, vc 7
     * with texts A, B, C, D hashes the string 7ABCD. parseAndSaveConfig compares the result with
     * the stored hs to detect changed content.
     */
    public static String computeSignature(int versionCode, String title, String body, String notifTitle, String notifBody) {
        String raw = versionCode + title + body + notifTitle + notifBody;
        byte[] data = raw.getBytes();
        byte[] hash = EncryptUtils.encryptMD5(data);
        return ConvertUtils.bytes2HexString(hash);
    }

    public static void clearPendingItem() {
        try {
            // Failures while opening or editing preferences are caught and ignored, so no
            // exception reaches the caller.
            SharedPreferences.Editor editor = Prefs.openEditor("u_s_c_p");
            editor.remove("itm").apply();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * On the main thread the callable runs inline with exceptions swallowed; from any other thread
     * it is submitted to the background executor instead.
     */
    public static void runSafely(Callable callable) {
        boolean onMain = Looper.getMainLooper() == Looper.myLooper();
        if (onMain) {
            try {
                callable.call();
            } catch (Exception e) {
                // ignored
            }
        } else {
            ThreadPools.submit(callable, ThreadPools.backgroundExecutor);
        }
    }

    /**
     * Null, finishing or destroyed activities count as dead; any non-Activity context counts as
     * alive.
     */
    public static final boolean isContextAlive(Context activity) {
        if (activity == null) return false;
        if (activity instanceof Activity) {
            Activity act = (Activity) activity;
            if (act.isFinishing()) return false;
            if (act.isDestroyed()) return false;
        }
        return true;
    }

    /**
     * Forced configs (flag 128) ignore the show limit and use the u_d_f_t time with the store
     * opener's window. Others must be under maxDialogShows and past dialogInterval since d_s_t_s.
     */
    public static boolean shouldShowDialog(Context ctx, DialogConfig cfg) {
        boolean forced = MarketUrls.isFlag128Set(cfg);
        if (forced) {
            if (MarketUrls.isFlag128Set(cfg)) {
                long first = Prefs.getLong2("u_s_c_p", "u_d_f_t", -1L);

                // No recorded time (the -1 default or zero) allows the dialog.
                if (first <= 0) {
                    return true;
                }
                long now = System.currentTimeMillis();
                long freq = UpdateManager.instance.storeOpener.getUpdateCheckWindowMs();
                long diff = now - first;
                // A negative gap means the clock moved back; it is allowed rather than blocking
                // until the clock catches up.
                if (diff < 0 || diff >= freq) {
                    return true;
                }
            }
            return false;
        }
        int total = Prefs.getInt2("u_s_c_p", "n_d_g_t", 0);

        // A negative limit means unlimited; limit 6 with 6 recorded shows returns false.
        boolean underLimit = cfg.maxDialogShows < 0 || total < cfg.maxDialogShows;
        if (!underLimit) return false;
        long first = Prefs.getLong2("u_s_c_p", "d_s_t_s", -1L);
        if (first <= 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        long freq = cfg.dialogInterval;
        long diff = now - first;
        // Example: interval 86,400,000 and first set 90,000,000 ms ago gives true.
        return (diff < 0) || (diff >= freq);
    }

    /**
     * Rebuilds the DialogConfig from what parseAndSaveConfig stored, applying the same checks. It
     * returns null when vc is not positive, the an value fails both prefixes, or any read throws.
     */
    public static DialogConfig loadCachedInfo() {
        try {
            String vn = Prefs.getString2("u_s_c_p", "vn", "");
            int vc = Prefs.getInt2("u_s_c_p", "vc", 0);
            
            if (vc > 0) {
                int flag = Prefs.getInt2("u_s_c_p", "fs", 0);
                flag = flag < 0 ? 0 : flag;
                String an = Prefs.getString2("u_s_c_p", "an", "");
                
                if (MarketUrls.startsWithPrimaryPrefix(an) || MarketUrls.startsWithReferrerPrefix(an)) {
                    // The stored interval is already in milliseconds, so it is not multiplied
                    // here; a value of zero or less still takes the default.
                    long d_it_h = Prefs.getLong2("u_s_c_p", "d_it_h", 0L);
                    long dit = d_it_h <= 0 ? UpdateManager.instance.storeOpener.getDefaultDialogInterval() : d_it_h;
                    
                    long n_it_h = Prefs.getLong2("u_s_c_p", "n_it_h", 0L);
                    long nit = n_it_h <= 0 ? UpdateManager.instance.storeOpener.getDefaultNotificationInterval() : n_it_h;
                    
                    int d_m_s_t = Prefs.getInt2("u_s_c_p", "d_m_s_t", 6);
                    int n_m_s_t = Prefs.getInt2("u_s_c_p", "n_m_s_t", 6);
                    
                    String dte = Prefs.getString2("u_s_c_p", "d_te", "");
                    String dct = Prefs.getString2("u_s_c_p", "d_ct", "");
                    String dbt = Prefs.getString2("u_s_c_p", "d_bt", "TRY IT");
                    String nte = Prefs.getString2("u_s_c_p", "n_te", "");
                    String nct = Prefs.getString2("u_s_c_p", "n_ct", "");
                    String dlu = Prefs.getString2("u_s_c_p", "dl_u", "");
                    // The stored hs is used as is rather than recomputed.
                    String hs = Prefs.getString2("u_s_c_p", "hs", "");
                    
                    return new DialogConfig(vn, vc, dte, flag, dlu, an, dct, nte, nct, dbt, dit, nit, d_m_s_t, n_m_s_t, "", "", "", hs);
                }
            }
        } catch (Exception e) {
            // ignored
        }
        return null;
    }

    /**
     * Validates the XUeogy JSON and copies it into u_s_c_p. It returns false with a logged
     * config_error on a bad vc, a bad an or any exception. It returns true otherwise, including
     * when the JSON is empty or {} and nothing is written.
     */
    public static boolean parseAndSaveConfig() {
        String jsonAll = ConfigReader.getString("XUeogy", "");
        
        try {
            if (!TextUtils.isEmpty(jsonAll) && !jsonAll.equals("{}")) {
                SharedPreferences.Editor editor = Prefs.openEditor("u_s_c_p");
                JSONObject json = new JSONObject(jsonAll);
                
                editor.putString("vn", json.optString("vn"));
                
                int vc = json.optInt("vc");
                // The editor is applied only at the end, so an early return here or below discards
                // the vn already put.
                if (vc <= 0) {
                    Analytics.logEvent("67305333", buildConfigError("vc"), false);
                    return false;
                }
                editor.putInt("vc", vc);
                
                int flag = json.optInt("fs", 0);
                flag = flag < 0 ? 0 : flag;
                editor.putInt("fs", flag);
                
                String an = json.optString("an");
                if (!MarketUrls.startsWithPrimaryPrefix(an) && !MarketUrls.startsWithReferrerPrefix(an)) {
                    Analytics.logEvent("67305333", buildConfigError("an"), false);
                    return false;
                }
                editor.putString("an", an);
                
                // Converted to milliseconds before storing: 12 hours becomes 43,200,000. A
                // non-positive result stores the default instead.
                long dit = json.optLong("d_it_h", 0) * TimeUnit.HOURS.toMillis(1);
                editor.putLong("d_it_h", dit <= 0 ? UpdateManager.instance.storeOpener.getDefaultDialogInterval() : dit);
                
                long nit = json.optLong("n_it_h", 0) * TimeUnit.HOURS.toMillis(1);
                editor.putLong("n_it_h", nit <= 0 ? UpdateManager.instance.storeOpener.getDefaultNotificationInterval() : nit);
                
                int dmst = json.optInt("d_m_s_t", 6);
                editor.putInt("d_m_s_t", dmst);
                
                int nmst = json.optInt("n_m_s_t", 6);
                editor.putInt("n_m_s_t", nmst);
                
                String sdte = json.optString("d_te");
                editor.putString("d_te", sdte);
                
                String sdct = json.optString("d_ct");
                editor.putString("d_ct", sdct);
                
                String sdbt = json.optString("d_bt", "TRY IT");
                editor.putString("d_bt", TextUtils.isEmpty(sdbt) ? "TRY IT" : sdbt);
                
                String snte = json.optString("n_te");
                editor.putString("n_te", snte);
                
                String snct = json.optString("n_ct");
                editor.putString("n_ct", snct);
                
                String sdlu = json.optString("dl_u");
                editor.putString("dl_u", sdlu);
                
                String hashVal = computeSignature(vc, sdte, sdct, snte, snct);
                String oldHash = Prefs.getString2("u_s_c_p", "hs", "");
                // new content resets the show counters and timestamps
                if (TextUtils.isEmpty(oldHash) || !oldHash.equals(hashVal)) {
                    // The reset uses its own editor and is applied before the main editor, which
                    // then writes the new hs.
                    SharedPreferences.Editor statsEditor = Prefs.openEditor("u_s_c_p");
                    statsEditor.remove("d_s_t_s");
                    statsEditor.remove("n_s_t_s");
                    statsEditor.remove("n_d_g_t");
                    statsEditor.remove("s_n_t_t");
                    statsEditor.remove("u_d_f_t");
                    statsEditor.apply();
                }
                editor.putString("hs", hashVal);
                editor.apply();
                
                // itm is cleared first, then set to the current time only when the installed
                // version is older than vc.
                clearPendingItem();
                
                int curVersion = AppContext.getVersionCode();
                if (curVersion < vc) {
                    long now = System.currentTimeMillis();
                    Prefs.putLong2("u_s_c_p", "itm", now);
                }
            }
            return true;
        } catch (Exception e) {
            Analytics.logEvent("67305333", buildConfigError("json"), false);
            return false;
        }
    }

}
