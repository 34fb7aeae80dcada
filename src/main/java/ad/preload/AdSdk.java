/*
 * Starts the mediation SDK. init2 registers a config-change listener and starts with a default
 * config, while initWithListener does the setup in a fixed order. It stores the context and start
 * time in SdkContext, hands advertising id fetching to a background task, may start GAM, starts
 * logging, then starts InnerSdk with the adapter table from getAdapterMap. The config is
 * registered after InnerSdk.init is called, and PreloadManager is made the cache container last.
 * When InnerSdk reports success, PreloadManager's pending loads are flushed before the caller's
 * listener is told.
 */
package ad.preload;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import app.event.EventHelper;
import ads.util.AdvertisingIdConnection;
import org.syvato.api.MediationUtils;
import org.syvato.mediation.adManager.GamInitManager;
import org.syvato.mediation.adManager.GamInterstitialAdapter;
import org.syvato.mediation.applovin.MaxBannerAdapter;
import org.syvato.mediation.applovin.MaxInitManager;
import org.syvato.mediation.applovin.MaxInterstitialAdapter;
import org.syvato.mediation.applovin.MaxNativeAdapter;
import org.syvato.mediation.applovin.MaxOpenAdAdapter;
import org.syvato.mediation.applovin.MaxRewardAdapter;
import org.syvato.mediation.googleAd.AdmobBannerAdapter;
import org.syvato.mediation.googleAd.AdmobInitManager;
import org.syvato.mediation.googleAd.AdmobInterstitialAdapter;
import org.syvato.mediation.googleAd.AdmobNativeAdapter;
import org.syvato.mediation.googleAd.AdmobRewardInterstitialAdapter;
import org.syvato.mediation.googleAd.AdmobRewardVideoAdapter;
import org.syvato.mediation.googleAd.AdmobSplashAdapter;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdConfig2;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.common.AdapterInfo;
import org.syvato.mediation.mediation.basic.log.AdLogManager;
import org.syvato.mediation.mediation.basic.sync.TaskManager;
import org.syvato.mediation.mediation.h5Ad.H5InterAd;
import org.syvato.mediation.mediation.key.InitListener;
import org.syvato.mediation.mediation.key.InnerSdk;
import util.CommonSdkUtil;
import app.util6.Prefs;

public abstract class AdSdk {

    /**
     * add key config to sdk
     *
     * @param builder key config param
     */
    public static void addConfig(AdConfig2 builder) {
        // AdConfig2 in this file is the imported org.syvato api type, because a single-type import
        // shadows the same-named class of this package; an ad.preload.AdConfig2 cannot be passed
        // here.
        InnerSdk.getInstance().addConfigParam(builder);
    }

    /**
     * init sdk
     *
     * @param context app context
     */
    public static void init2(Context context) {
        EventHelper.registerListeners(new EventHelper.EventListener() {
            @Override
            public void onConfigChanged(String name, Map params) {
                // Any remote config change, whatever its name or params, refreshes all mediation
                // state.
                MediationUtils.refreshAll();
            }
        }, null);

        // No field is set, so the config carries only the imported Builder's defaults; the null
        // listener means the caller of init2 gets no init result.
        AdConfig2.Builder con = new AdConfig2.Builder();
        final AdConfig2 config = con.build();

        initWithListener(context, config, null);
    }

    public static void initWithListener(Context context, AdConfig2 config, final InitListener
            initListener) {
        // Fails before any state is touched, so a null context leaves the SDK uninitialized.
        if (context == null) {
            throw new IllegalStateException("The context parameter is empty");
        }

        Prefs.init(context);

        SdkContext.getInstance().setContext(context);
        SdkContext.getInstance().setInitTime(SystemClock.elapsedRealtime());
        SdkContext sdkContext = SdkContext.getInstance();

        // The advertising id lookup is handed to TaskManager.runNormal instead of running inline;
        // the Runnable captures context, so the parameter must stay effectively final.
        TaskManager.getInstance().runNormal(new Runnable() {
            @Override
            public void run() {
                CommonSdkUtil.gaid(context);
                AdvertisingIdConnection connection = new AdvertisingIdConnection(context);
                connection.load();
            }
        });

        // GAM is initialized up front only on the first launch
        if (BasicPropConfig.getInstance(context).gamPrior()
                && Prefs.getBoolean("first_in", true)) {
            // first_in defaults to true, so GAM starts on the first run when gamPrior is on; the
            // flag is cleared only in that case, so runs with gamPrior off leave it set for a
            // later run.
            GamInitManager.getInstance().initSDK(context, null);
            Prefs.putBoolean("first_in", false);
        }
        // The start time is stamped again here, so SdkContext keeps the time taken after the GAM
        // step rather than the earlier value.
        SdkContext.getInstance().setInitTime(SystemClock.elapsedRealtime());

        AdLogManager.getInstance().initSDK(sdkContext.getSessionId());

        InnerSdk.getInstance().init(context, getAdapterMap(), new InitListener() {
            @Override
            public void onSuccess() {
                // PreloadManager's pending loads are flushed first, then the caller's listener, if
                // any, is told.
                PreloadManager.getInstance().flushPendingLoads();
                if (initListener != null) {
                    initListener.onSuccess();
                }
            }

            @Override
            public void onFail(String reason) {
                // Failure is only forwarded to the caller's listener, if any; no retry happens
                // here.
                if (initListener != null) {
                    initListener.onFail(reason);
                }
            }
        });

        addConfig(config);

        SdkContext.setCacheContainer(PreloadManager.getInstance());
    }

    // Adapters of networks missing from the build are skipped via NoClassDefFoundError.
    public static Map getAdapterMap() {
        // Keys are short adapter tags mapped to an AdapterInfo holding the class name, a type
        // label and the tag again.
        Map<String, AdapterInfo> map = new HashMap();

        // H5 is added outside any try, so it is present in every returned map.
        map.put("h5", new AdapterInfo(H5InterAd.class.getName(), "COMMON_H5", "h5"));


        // Each network has its own try: a missing class behind a class literal throws
        // NoClassDefFoundError at that put, which skips the rest of that group but keeps entries
        // already added and all other groups. For example, with MAX absent the MAX tags are
        // missing while the Admob, GAM and H5 entries remain.
        try {
            map.put("adm", new AdapterInfo(AdmobInitManager.class.getName(), "ADMOB_INIT", "adm"));
            map.put("abn", new AdapterInfo(AdmobBannerAdapter.class.getName(), "ADMOB_BANNER", "abn"));

            map.put("ab1", new AdapterInfo(AdmobInterstitialAdapter.class.getName(), "ADMOB_INTER", "ab1"));
            map.put("nab1", new AdapterInfo(AdmobNativeAdapter.class.getName(), "ADMOB_NATIVEINTER", "nab1"));
            // AdmobNativeAdapter backs both "nab1" and "ab"; only the type label tells them apart.
            map.put("ab", new AdapterInfo(AdmobNativeAdapter.class.getName(), "ADMOB_NATIVE", "ab"));
            map.put("abr", new AdapterInfo(AdmobRewardVideoAdapter.class.getName(), "ADMOB_REWARD", "abr"));
            map.put("abs", new AdapterInfo(AdmobSplashAdapter.class.getName(), "ADMOB_SPLASH", "abs"));
            map.put("abr1", new AdapterInfo(AdmobRewardInterstitialAdapter.class.getName(), "ADMOB_BRIMEVIK", "abr1"));

        } catch (NoClassDefFoundError e) {
        }

        try {
            map.put("gam", new AdapterInfo(GamInitManager.class.getName(), "GAM_INIT", "gam"));
            map.put("ga1", new AdapterInfo(GamInterstitialAdapter.class.getName(), "GAM_INTER", "ga1"));
        } catch (NoClassDefFoundError e) {
        }

        try {
            map.put("max", new AdapterInfo(MaxInitManager.class.getName(), "MAX_INIT", "max"));
            map.put("mxn", new AdapterInfo(MaxBannerAdapter.class.getName(), "MAX_BANNER", "mxn"));

            map.put("mx", new AdapterInfo(MaxNativeAdapter.class.getName(), "MAX_NATIVE", "mx"));
            map.put("mx1", new AdapterInfo(MaxInterstitialAdapter.class.getName(), "MAX_INTER", "mx1"));
            map.put("mxs", new AdapterInfo(MaxOpenAdAdapter.class.getName(), "MAX_SPLASH", "mxs"));
            map.put("nmx1", new AdapterInfo(MaxNativeAdapter.class.getName(), "MAX_NATIVEINTER", "nmx1"));
            map.put("mxr", new AdapterInfo(MaxRewardAdapter.class.getName(), "MAX_REWARD", "mxr"));

        } catch (NoClassDefFoundError e) {
        }


        try {
            // These adapters are named by string, so building the map loads no class and the
            // entries are added whether or not those classes exist.
            map.put("shi", new AdapterInfo("org.syvato.mediation.mediation.CeresInitManager", "MEDIATION_INIT", "shi"));
            map.put("sdn", new AdapterInfo("org.syvato.mediation.mediation.CeresBannerAdapter", "MEDIATION_BANNER", "sdn"));
            map.put("sd1", new AdapterInfo("org.syvato.mediation.mediation.CeresInterstitialAdapter", "MEDIATION_INTER", "sd1"));
            map.put("sd", new AdapterInfo("org.syvato.mediation.mediation.CeresNativeAdAdapter", "MEDIATION_NATIVE", "sd"));
            map.put("sdr", new AdapterInfo("org.syvato.mediation.mediation.CeresRewardVideoAdapter", "MEDIATION_REWARD", "sdr"));
            map.put("sds", new AdapterInfo("org.syvato.mediation.mediation.CeresSplashAdapter", "MEDIATION_SPLASH", "sds"));
            map.put("sdr1", new AdapterInfo("org.syvato.mediation.mediation.CeresRewardInterstitialAdapter", "MEDIATION_BRIMEVIK", "sdr1"));
            map.put("nsd1", new AdapterInfo("org.syvato.mediation.mediation.CeresNativeAdAdapter", "MEDIATION_NATIVEINTER", "nsd1"));

        } catch (NoClassDefFoundError e) {
        }

        return map;
    }
}
