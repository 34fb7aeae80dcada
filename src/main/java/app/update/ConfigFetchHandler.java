/*
 * Turns a finished remote config fetch into an update decision. A non-zero status, or anything
 * short of a valid parsed config, falls back to the provider's default. Otherwise the JSON under
 * XUeogy becomes a DialogConfig, and when UpdateManager finds the installed version older than its
 * vc, the dialog record shows it. Defaults match UpdateDialogs.parseAndSaveConfig, but nothing is
 * written to preferences.
 */
package app.update;

import android.text.TextUtils;

import app.core.AppContext;
import fetch.ConfigFetcher;
import app.market.MarketUrls;
import app.updater.model.DialogConfig;
import config.ConfigReader;
import app.updater.DialogRecord;
import ui.UpdateProvider;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetchHandler implements ConfigFetcher.FetchCallback {
    public final UpdateManager manager;
    public final UpdateProvider provider;
    public final DialogRecord dialogRecord;

    public ConfigFetchHandler(UpdateManager manager, UpdateProvider provider, DialogRecord dialogRecord) {
        this.manager = manager;
        this.provider = provider;
        this.dialogRecord = dialogRecord;
    }

    @Override
    public void onFetched(int status) {
        // Any non-zero status is treated as a failed fetch.
        if (status != 0) {
            provider.provideDefault(AppContext.getContext());
            return;
        }
        
        DialogConfig config = null;
        String jsonAll = ConfigReader.getString("XUeogy", "");

        // An empty string or an empty JSON object leaves config null, which ends in the default
        // provider below.
        if (!TextUtils.isEmpty(jsonAll) && !jsonAll.equals("{}")) {
            try {
                JSONObject json = new JSONObject(jsonAll);
                String vn = json.optString("vn");
                int vc = json.optInt("vc");

                // A missing or non-positive vc leaves config null.
                if (vc > 0) {
                    int flag = json.optInt("fs", 0);
                    // Negative flag values are clamped to 0.
                    flag = flag < 0 ? 0 : flag;
                    String an = json.optString("an");

                    // The an value must start with one of the two MarketUrls prefixes, otherwise
                    // config stays null.
                    if (MarketUrls.startsWithPrimaryPrefix(an)
                            || MarketUrls.startsWithReferrerPrefix(an)) {
                        
                        // Intervals arrive in hours and become milliseconds: 24 becomes 24 ×
                        // 3,600,000 = 86,400,000. Zero, negative or missing falls back to the
                        // store opener's default.
                        long dialogIt = json.optLong("d_it_h", 0) * TimeUnit.HOURS.toMillis(1);
                        long diff = dialogIt <= 0
                                ? UpdateManager.instance.storeOpener.getDefaultDialogInterval()
                                : dialogIt;

                        long notifyIt = json.optLong("n_it_h", 0) * TimeUnit.HOURS.toMillis(1);
                        long nDiff = notifyIt <= 0
                                ? UpdateManager.instance.storeOpener.getDefaultNotificationInterval()
                                : notifyIt;

                        // Show limits default to 6 when the keys are missing.
                        int dMs = json.optInt("d_m_s_t", 6);
                        int nMs = json.optInt("n_m_s_t", 6);

                        String dte = json.optString("d_te");
                        String dct = json.optString("d_ct");
                        String dbt = json.optString("d_bt", "TRY IT");

                        // optString's default only covers a missing key, so an explicit empty
                        // string also falls back here.
                        if (TextUtils.isEmpty(dbt)) {
                            dbt = "TRY IT";
                        }
                        String nte = json.optString("n_te");
                        String nct = json.optString("n_ct");
                        String dlu = json.optString("dl_u");
                        // Same signature over vc and the four texts that parseAndSaveConfig stores
                        // as hs.
                        String hs = UpdateDialogs.computeSignature(vc, dte, dct, nte, nct);

                        config = new DialogConfig(
                                vn,
                                vc,
                                dte,
                                flag,
                                dlu,
                                an,
                                dct,
                                nte,
                                nct,
                                dbt,
                                diff,
                                nDiff,
                                dMs,
                                nMs,
                                "",
                                "",
                                "",
                                hs
                        );
                    }
                }
            } catch (JSONException e) {
                config = null;
            }
        }
        
        // isUpdateNeeded is false for a null config, so every parse failure also reaches
        // provideDefault.
        if (manager.isUpdateNeeded(config)) {
            if (config != null) {
                dialogRecord.show(config);
            }
        } else {
            provider.provideDefault(AppContext.getContext());
        }
    }
}
