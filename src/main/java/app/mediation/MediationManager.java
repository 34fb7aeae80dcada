/*
 * Lazily created singleton that starts ad-source initialization. Under the instance lock, init
 * stores the Context in AppContextProvider and reports an in-progress AdRecord through
 * AdEventReporter. It then builds a map from short id to adapter class, hands it to StringEncoder,
 * records the enabled source names and calls AppContextProvider.initSources with a
 * SourceInitListener holding this manager, the record and the names. The initialized flag makes
 * later init calls return at once, but init never sets it; only setInitialized writes it. The
 * listener is static, so every caller shares it.
 */
package app.mediation;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import org.syvato.mediation.source.Admob.AdmobBannerAdapter;
import org.syvato.mediation.source.Admob.AdmobInitManager;
import org.syvato.mediation.source.Admob.AdmobInterstitialAdapter;
import org.syvato.mediation.source.Admob.AdmobNativeAdapter;
import org.syvato.mediation.source.Admob.AdmobRewardInterstitialAdapter;
import org.syvato.mediation.source.Admob.AdmobRewardVideoAdapter;
import org.syvato.mediation.source.Admob.AdmobSplashAdapter;
import org.syvato.mediation.source.Applovin.AppLovinBannerAdapter;
import org.syvato.mediation.source.Applovin.AppLovinInitManager;
import org.syvato.mediation.source.Applovin.AppLovinInterstitialAdapter;
import org.syvato.mediation.source.Applovin.AppLovinRewardVideoAdapter;
import org.syvato.mediation.source.ByteDance.PangleBannerAdapter;
import org.syvato.mediation.source.ByteDance.PangleInitManager;
import org.syvato.mediation.source.ByteDance.PangleInterstitialAdapter;
import org.syvato.mediation.source.ByteDance.PangleNativeAdapter;
import org.syvato.mediation.source.ByteDance.PangleRewardVideoAdapter;
import org.syvato.mediation.source.ByteDance.PangleSplashAdapter;
import org.syvato.mediation.source.Gam.GamBannerAdapter;
import org.syvato.mediation.source.Gam.GamInitManager;
import org.syvato.mediation.source.Gam.GamInterstitialAdapter;
import org.syvato.mediation.source.Gam.GamNativeAdapter;
import org.syvato.mediation.source.Gam.GamRewardInterstitialAdapter;
import org.syvato.mediation.source.Gam.GamRewardVideoAdapter;
import org.syvato.mediation.source.Gam.GamSplashAdapter;
import org.syvato.mediation.source.Inmob.InmobiBannerAdapter;
import org.syvato.mediation.source.Inmob.InmobiInitManager;
import org.syvato.mediation.source.Inmob.InmobiInterstitialAdapter;
import org.syvato.mediation.source.Inmob.InmobiNativeAdapter;
import org.syvato.mediation.source.Inmob.InmobiRewardVideoAdapter;
import org.syvato.mediation.source.MBridge.MBridgeBannerAdapter;
import org.syvato.mediation.source.MBridge.MBridgeInitManager;
import org.syvato.mediation.source.MBridge.MBridgeRewardVideoAdapter;
import org.syvato.mediation.source.MBridge.MBridgeSplashAdapter;
import org.syvato.mediation.source.MBridge.MintegralInterstitialAdapter;
import org.syvato.mediation.source.MBridge.MintegralNativeAdapter;
import org.syvato.mediation.source.Max.MaxBannerAdapter;
import org.syvato.mediation.source.Max.MaxInitManager;
import org.syvato.mediation.source.Max.MaxInterstitialAdapter;
import org.syvato.mediation.source.Max.MaxRewardVideoAdapter;
import org.syvato.mediation.source.Meta.FacebookBannerAdapter;
import org.syvato.mediation.source.Meta.FacebookInitManager;
import org.syvato.mediation.source.Meta.FacebookInterstitialAdapter;
import org.syvato.mediation.source.Meta.FacebookNativeAdapter;
import org.syvato.mediation.source.Meta.FacebookRewardInterstitialAdapter;
import org.syvato.mediation.source.Meta.FacebookRewardVideoAdapter;
import org.syvato.mediation.source.UnityAds.UnityBannerAdapter;
import org.syvato.mediation.source.UnityAds.UnityInitManager;
import org.syvato.mediation.source.UnityAds.UnityInterstitialAdapter;
import org.syvato.mediation.source.UnityAds.UnityRewardAdapter;
import org.syvato.mediation.source.Vungle.VungleBannerAdapter;
import org.syvato.mediation.source.Vungle.VungleInitManager;
import org.syvato.mediation.source.Vungle.VungleInterstitialAdapter;
import org.syvato.mediation.source.Vungle.VungleRewardAdapter;

import app.ad2.AdIdentity;
import app.ads3.AdEventReporter;
import app.ads3.AdRecord;
import ads.AdRequest2;
import core.AppContextProvider;
import core.StringEncoder;
import unnamed.SourceInitListener;

public final class MediationManager {

    /**
     * Written only under the class lock in getInstance; volatile so that a thread seeing it
     * non-null outside the lock also sees a fully constructed object.
     */
    public static volatile MediationManager instance;

    /**
     * Read by the synchronized init and, without the lock, by isInitialized; volatile makes a
     * write made through setInitialized on another thread visible to both. It starts false, so the
     * first init always runs its steps.
     */
    public volatile boolean initialized = false;

    /**
     * Holds the last non-null listener given to init; init never clears it, so a later call with a
     * null listener still reports to the earlier one.
     */
    public static InitListener listener;

    /**
     * Captured when this object is constructed, which getInstance does on its first call, not when
     * init runs; nothing in this class reads it.
     */
    public final long startTime = System.currentTimeMillis();

    /**
     * Static accessor that takes the manager explicitly; a null manager throws
     * NullPointerException.
     */
    public static boolean isInitialized(MediationManager manager) {
        return manager.initialized;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use the result in one
     * expression. Setting false lets a later init run all its steps again.
     */
    public static boolean setInitialized(MediationManager manager, boolean initialized) {
        manager.initialized = initialized;
        return initialized;
    }

    /**
     * Null until an init call supplies a non-null listener.
     */
    public static InitListener getListener() {
        return listener;
    }


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops a thread that waited on the lock from creating a second instance after the
     * first thread finished.
     */
    public static MediationManager getInstance() {
        if (instance == null) {
            synchronized (MediationManager.class) {
                if (instance == null) {
                    instance = new MediationManager();
                }
            }
        }
        return instance;
    }


    /**
     * Synchronized on the manager, so concurrent init calls run one after another. This is a
     * different lock from the class lock that getInstance uses.
     */
    public final synchronized void init(Context context, InitListener listener,
                                   List<String> enableAdSourceName) {
        // Exit before any side effect, so a repeated call reports no new start event and does not
        // rebuild the adapter map.
        if (initialized) {
            return;
        }
        // The context is stored before the null check below, so a null context is stored too.
        AppContextProvider.getInstance().setContext(context);
        // The record uses the fixed source id "0" and name "0000" rather than any network's short
        // id, with state INIT_STATE_DOING and the current time; the same object is passed to
        // SourceInitListener at the end.
        AdRecord adRecord = new AdRecord();
        adRecord.setSourceId("0");
        adRecord.setSourceName("0000");
        adRecord.setInitState(AdRecord.InitState.INIT_STATE_DOING.value);
        adRecord.setStartTime(System.currentTimeMillis());
        AdEventReporter.getInstance().reportInitAdSDK(adRecord);
        // Runs on every call that passes the flag check, including one whose context is null, so
        // the map is rebuilt before the context is checked.
        registerAdapters();
        AppContextProvider.setEnabledSources(enableAdSourceName);
        // A null argument keeps whatever listener an earlier call stored; if none was ever stored,
        // the null-context failure below reaches nobody.
        if (listener != null) {
            MediationManager.listener = listener;
        }
        // By now the start event has been reported and the map registered. This branch calls
        // onFail with a fixed message and returns without changing initialized, so a later call
        // with a real context repeats every step, including another start event.
        if (context == null) {
            InitListener listener1 = MediationManager.listener;
            if (listener1 != null) {
                listener1.onFail("init: Context is null!");
            }
            return;
        }
        // The enabled-name list reaches this listener as well as setEnabledSources above.
        AppContextProvider.getInstance().initSources(context, new SourceInitListener(this, adRecord, enableAdSourceName));
    }

    /**
     * Builds a new map from short source id to AdIdentity(class name, label, id). Each network has
     * its own try block: evaluating X.class loads the class, and if that network's library is
     * absent at runtime the NoClassDefFoundError ends only that block. Entries put before the
     * failing line stay, later ones in the block are skipped, and the networks after it still
     * register. Example: if only GamSplashAdapter failed to load, "gam", "gan", "ga1", "ga" and
     * "gar" remain while "gas" and "gar1" are missing.
     */
    public final void registerAdapters() {
        HashMap<String, AdIdentity> adxIdMap = new HashMap<>();
        // Every block follows one key pattern: prefix plus m for the init manager, n for banner, 1
        // for interstitial, the bare prefix for native, r for reward video, s for splash and r1
        // for reward interstitial. For AdMob that gives abm, abn, ab1, ab, abr, abs and abr1, and
        // no key repeats across blocks.
        try {
            // admob
            String admobInitManagerClassName = AdmobInitManager.class.getName();
            // The key is also the AdIdentity's third argument, so keep the two equal when editing
            // an entry.
            adxIdMap.put("abm", new AdIdentity(admobInitManagerClassName, "ADMOB_INIT", "abm"));
            String admobBannerAdapterClassName = AdmobBannerAdapter.class.getName();
            adxIdMap.put("abn", new AdIdentity(admobBannerAdapterClassName, "ADMOB_BANNER", "abn"));
            String admobInterAdapterClassName = AdmobInterstitialAdapter.class.getName();
            adxIdMap.put("ab1", new AdIdentity(admobInterAdapterClassName, "ADMOB_INTER", "ab1"));
            String admobNativeAdapterClassName = AdmobNativeAdapter.class.getName();
            adxIdMap.put("ab", new AdIdentity(admobNativeAdapterClassName, "ADMOB_NATIVE", "ab"));

            String admobRewardNativeAdapterClassName = AdmobRewardVideoAdapter.class.getName();
            adxIdMap.put("abr", new AdIdentity(admobRewardNativeAdapterClassName, "ADMOB_REWARD", "abr"));

            String admobSplashAdapterClassName = AdmobSplashAdapter.class.getName();
            adxIdMap.put("abs", new AdIdentity(admobSplashAdapterClassName, "ADMOB_SPLASH", "abs"));

            String admobBrimeVikAdapterClassName = AdmobRewardInterstitialAdapter.class.getName();
            // The reward-interstitial entry is put last, so if its class is the only one missing,
            // every other AdMob entry is already in the map.
            adxIdMap.put("abr1", new AdIdentity(admobBrimeVikAdapterClassName, "ADMOB_BRIMEVIK", "abr1"));
        } catch (NoClassDefFoundError t) {
            // ad source not bundled
        }
        // GAM follows the AdMob layout with its own prefix (gam, gan, ga1, ga, gar, gas, gar1), so
        // both networks sit in the map without key clashes.
        try {
            // gam
            String gamInitManagerClassName = GamInitManager.class.getName();
            adxIdMap.put("gam", new AdIdentity(gamInitManagerClassName, "GAM_INIT", "gam"));
            String gamBannerAdapterClassName = GamBannerAdapter.class.getName();
            adxIdMap.put("gan", new AdIdentity(gamBannerAdapterClassName, "GAM_BANNER", "gan"));
            String gamInterstitialAdapterClassName = GamInterstitialAdapter.class.getName();
            adxIdMap.put("ga1", new AdIdentity(gamInterstitialAdapterClassName, "GAM_INTER", "ga1"));
            String gamNativeAdapterClassName = GamNativeAdapter.class.getName();
            adxIdMap.put("ga", new AdIdentity(gamNativeAdapterClassName, "GAM_NATIVE", "ga"));
            String gamRewardedAdapterClassName = GamRewardVideoAdapter.class.getName();
            adxIdMap.put("gar", new AdIdentity(gamRewardedAdapterClassName, "GAM_REWARD", "gar"));
            String gamSplashAdapterClassName = GamSplashAdapter.class.getName();
            adxIdMap.put("gas", new AdIdentity(gamSplashAdapterClassName, "GAM_SPLASH", "gas"));
            String gamBrimeVikAdapterClassName = GamRewardInterstitialAdapter.class.getName();
            adxIdMap.put("gar1", new AdIdentity(gamBrimeVikAdapterClassName, "GAM_BRIMEVIK", "gar1"));
        } catch (NoClassDefFoundError t) {
            // ad source not bundled
        }
        // Facebook registers six entries, all but splash; a missing native class would also drop
        // "anr" and "anr1", which come after it.
        try {
            // facebook
            String facebookInitManagerClassName = FacebookInitManager.class.getName();
            adxIdMap.put("anm", new AdIdentity(facebookInitManagerClassName, "FACEBOOK_INIT", "anm"));
            String facebookBannerAdapterClassName = FacebookBannerAdapter.class.getName();
            adxIdMap.put("ann", new AdIdentity(facebookBannerAdapterClassName, "FACEBOOK_BANNER", "ann"));
            String facebookInterstitialAdapterClassName = FacebookInterstitialAdapter.class.getName();
            adxIdMap.put("an1", new AdIdentity(facebookInterstitialAdapterClassName, "FACEBOOK_INTER", "an1"));
            String facebookNativeAdapterClassName = FacebookNativeAdapter.class.getName();
            adxIdMap.put("an", new AdIdentity(facebookNativeAdapterClassName, "FACEBOOK_NATIVE", "an"));
            String facebookRewardedAdapterClassName = FacebookRewardVideoAdapter.class.getName();
            adxIdMap.put("anr", new AdIdentity(facebookRewardedAdapterClassName, "FACEBOOK_REWARD", "anr"));
            String facebookBrimeVikAdapterClassName = FacebookRewardInterstitialAdapter.class.getName();
            adxIdMap.put("anr1", new AdIdentity(facebookBrimeVikAdapterClassName, "FACEBOOK_BRIMEVIK", "anr1"));
        } catch (NoClassDefFoundError t) {
            // ad source not bundled
        }
        // AppLovin has only init, banner, interstitial and reward entries under the "al" prefix,
        // separate from the Max keys registered further down.
        try {
            // applovin
            String appLovinInitManagerClassName = AppLovinInitManager.class.getName();
            adxIdMap.put("alm", new AdIdentity(appLovinInitManagerClassName, "APPLOVIN_INIT", "alm"));
            String appLovinBannerAdapterClassName = AppLovinBannerAdapter.class.getName();
            adxIdMap.put("aln", new AdIdentity(appLovinBannerAdapterClassName, "APPLOVIN_BANNER", "aln"));
            String appLovinInterstitialAdapterClassName = AppLovinInterstitialAdapter.class.getName();
            adxIdMap.put("al1", new AdIdentity(appLovinInterstitialAdapterClassName, "APPLOVIN_INTER", "al1"));
            String appLovinRewardVideoAdapterClassName = AppLovinRewardVideoAdapter.class.getName();
            adxIdMap.put("alr", new AdIdentity(appLovinRewardVideoAdapterClassName, "APPLOVIN_REWARD", "alr"));
        } catch (NoClassDefFoundError t) {
            // ad source not bundled
        }
        // Vungle's prefix is "vun", giving vunm, vunn, vun1 and vunr; it has no native or splash
        // entries.
        try{
            // vungle
            String vungleInitManagerClassName = VungleInitManager.class.getName();
            adxIdMap.put("vunm", new AdIdentity(vungleInitManagerClassName, "VUNGLE_INIT", "vunm"));
            String vungleBannerAdapterClassName = VungleBannerAdapter.class.getName();
            adxIdMap.put("vunn", new AdIdentity(vungleBannerAdapterClassName, "VUNGLE_BANNER", "vunn"));
            String vungleInterstitialAdapterClassName = VungleInterstitialAdapter.class.getName();
            adxIdMap.put("vun1", new AdIdentity(vungleInterstitialAdapterClassName, "VUNGLE_INTER", "vun1"));
            String vungleRewardAdapterClassName = VungleRewardAdapter.class.getName();
            adxIdMap.put("vunr", new AdIdentity(vungleRewardAdapterClassName, "VUNGLE_REWARD", "vunr"));
        }catch (NoClassDefFoundError t){
            // ad source not bundled
        }
        // Because the block stops at the first missing class, a missing UnityBannerAdapter would
        // leave only "unm" for Unity.
        try {
            //Unity
            String unityInitManagerClassName = UnityInitManager.class.getName();
            adxIdMap.put("unm", new AdIdentity(unityInitManagerClassName, "UNITY_INIT", "unm"));
            String unityBannerAdapterClassName = UnityBannerAdapter.class.getName();
            adxIdMap.put("unn", new AdIdentity(unityBannerAdapterClassName, "UNITY_BANNER", "unn"));
            String unityInterstitialAdapterClassName = UnityInterstitialAdapter.class.getName();
            adxIdMap.put("un1", new AdIdentity(unityInterstitialAdapterClassName, "UNITY_INTER", "un1"));
            String unityRewardAdapterClassName = UnityRewardAdapter.class.getName();
            adxIdMap.put("unr", new AdIdentity(unityRewardAdapterClassName, "UNITY_REWARD", "unr"));
        }catch (NoClassDefFoundError t){
            // ad source not bundled
        }
        // Max sits in its own try block, so it and AppLovin can each fail to load without
        // affecting the other.
        try {
        // max
            String maxInitManagerClassName = MaxInitManager.class.getName();
            adxIdMap.put("maxm", new AdIdentity(maxInitManagerClassName, "MAX_INIT", "maxm"));
            String maxBannerAdapterClassName = MaxBannerAdapter.class.getName();
            adxIdMap.put("maxn", new AdIdentity(maxBannerAdapterClassName, "MAX_BANNER", "maxn"));
            String maxInterstitialAdapterClassName = MaxInterstitialAdapter.class.getName();
            adxIdMap.put("max1", new AdIdentity(maxInterstitialAdapterClassName, "MAX_INTER", "max1"));
            String maxRewardVideoAdapterClassName = MaxRewardVideoAdapter.class.getName();
            adxIdMap.put("maxr", new AdIdentity(maxRewardVideoAdapterClassName, "MAX_REWARD", "maxr"));
        }catch (NoClassDefFoundError t){
            // ad source not bundled
        }
        // Pangle puts native before interstitial, so a missing native class here would also drop
        // pg1, pgr and pgs.
        try {
            // pangle
            String pangleInitManagerClassName = PangleInitManager.class.getName();
            adxIdMap.put("pgm", new AdIdentity(pangleInitManagerClassName, "PANGLE_INIT", "pgm"));
            String pangleBannerAdapterClassName = PangleBannerAdapter.class.getName();
            adxIdMap.put("pgn", new AdIdentity(pangleBannerAdapterClassName, "PANGLE_BANNER", "pgn"));
            String pangleNativeAdapterClassName = PangleNativeAdapter.class.getName();
            adxIdMap.put("pg", new AdIdentity(pangleNativeAdapterClassName, "PANGLE_NATIVE", "pg"));
            String pangleInterstitialAdapterClassName = PangleInterstitialAdapter.class.getName();
            adxIdMap.put("pg1", new AdIdentity(pangleInterstitialAdapterClassName, "PANGLE_INTER", "pg1"));
            String pangleRewardVideoAdapterClassName = PangleRewardVideoAdapter.class.getName();
            adxIdMap.put("pgr", new AdIdentity(pangleRewardVideoAdapterClassName, "PANGLE_REWARD", "pgr"));
            String pangleSplashAdapterClassName = PangleSplashAdapter.class.getName();
            adxIdMap.put("pgs", new AdIdentity(pangleSplashAdapterClassName, "PANGLE_SPLASH", "pgs"));
        }catch (NoClassDefFoundError t){
            // ad source not bundled
        }

        // InMobi keys use the "imb" prefix, with the bare "imb" for native; it has no splash or
        // reward-interstitial entry.
        try {
            // inmobi
            String inmobiInitManagerClassName = InmobiInitManager.class.getName();
            adxIdMap.put("imbm", new AdIdentity(inmobiInitManagerClassName, "INMOBI_INIT", "imbm"));
            String inmobiBannerAdapterClassName = InmobiBannerAdapter.class.getName();
            adxIdMap.put("imbn", new AdIdentity(inmobiBannerAdapterClassName, "INMOBI_BANNER", "imbn"));
            String inmobiNativeAdapterClassName = InmobiNativeAdapter.class.getName();
            adxIdMap.put("imb", new AdIdentity(inmobiNativeAdapterClassName, "INMOBI_NATIVE", "imb"));
            String inmobiInterstitialAdapterClassName = InmobiInterstitialAdapter.class.getName();
            adxIdMap.put("imb1", new AdIdentity(inmobiInterstitialAdapterClassName, "INMOBI_INTER", "imb1"));
            String inmobiRewardVideoAdapterClassName = InmobiRewardVideoAdapter.class.getName();
            adxIdMap.put("imbr", new AdIdentity(inmobiRewardVideoAdapterClassName, "INMOBI_REWARD", "imbr"));
        }catch (NoClassDefFoundError t){
            // ad source not bundled
        }

        // Mintegral mixes MBridge- and Mintegral-named classes under one "mi" prefix; the init
        // manager comes first, so if its class is missing none of the six entries is registered.
        try{
            // mintegral
            String mbridgeInitManagerClassName = MBridgeInitManager.class.getName();
            adxIdMap.put("mim", new AdIdentity(mbridgeInitManagerClassName, "MINTEGRAL_INIT", "mim"));
            String mbridgeBannerAdapterClassName = MBridgeBannerAdapter.class.getName();
            adxIdMap.put("min", new AdIdentity(mbridgeBannerAdapterClassName, "MINTEGRAL_BANNER", "min"));
            String mbridgeNativeAdapterClassName = MintegralNativeAdapter.class.getName();
            adxIdMap.put("mi", new AdIdentity(mbridgeNativeAdapterClassName, "MINTEGRAL_NATIVE", "mi"));
            String mbridgeInterstitialAdapterClassName = MintegralInterstitialAdapter.class.getName();
            adxIdMap.put("mi1", new AdIdentity(mbridgeInterstitialAdapterClassName, "MINTEGRAL_INTER", "mi1"));
            String mbridgeRewardVideoAdapterClassName = MBridgeRewardVideoAdapter.class.getName();
            adxIdMap.put("mir", new AdIdentity(mbridgeRewardVideoAdapterClassName, "MINTEGRAL_REWARD", "mir"));
            String mbridgeSplashAdapterClassName = MBridgeSplashAdapter.class.getName();
            adxIdMap.put("mis", new AdIdentity(mbridgeSplashAdapterClassName, "MINTEGRAL_SPLASH", "mis"));
        }catch (NoClassDefFoundError t){
            // ad source not bundled
        }
        // Runs after every block, so networks whose classes failed to load simply have no entries,
        // and no NoClassDefFoundError from them leaves this method.
        StringEncoder.setAdSourceMap(adxIdMap);
    }

    /**
     * Uses no state of the manager; it forwards the request to the static
     * AppContextProvider.reportEvent.
     */
    public final void reportEvent(AdRequest2 request) {
        AppContextProvider.reportEvent(request);
    }

}
