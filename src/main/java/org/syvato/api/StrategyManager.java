/*
 * Maps unit ids to loading strategies parsed in the constructor from the high-eCPM pool JSON in
 * BasicPropConfig, with a default strategy for units that have no entry of their own.
 * InterstitialManager asks it whether a unit's strategy has a ready ad, takes ads from that
 * strategy's units and asks it to start loading. Loads go through PriorityLoader when the strategy
 * is parallel and through RotatingLoader otherwise.
 */
package org.syvato.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.preload.MediationAd;
import ad.preload.PreloadManager;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.log.AdjustLogger;
import org.json.JSONArray;
import org.json.JSONObject;

public class StrategyManager {
    public static volatile StrategyManager instance;
    /**
     * Keyed by each id in a strategy's apply_units. Several keys can share one AlnoLix instance,
     * and a later config entry that names the same unit replaces the earlier one.
     */
    public final Map strategiesByUnit = new ConcurrentHashMap();
    /**
     * Serves every unit without its own entry; its unit list stays empty unless i_h_us is present.
     */
    public final AlnoLix defaultStrategy = new AlnoLix();

    public StrategyManager() {
        loadConfig();
    }

    public static StrategyManager getInstance() {
        if (instance == null) {
            synchronized (StrategyManager.class) {
                if (instance == null) {
                    instance = new StrategyManager();
                }
            }
        }
        return instance;
    }

    public MediationAd findAnyAd() {
        MediationAd findAdForStrategy = findAdForStrategy(this.defaultStrategy);
        if (findAdForStrategy != null) {
            return findAdForStrategy;
        }
        // Map iteration order is unspecified, so which per-unit strategy supplies the ad, when
        // several could, is not fixed.
        for (AlnoLix alnoLix : (Collection<AlnoLix>) this.strategiesByUnit.values()) {
            MediationAd findAdForStrategy2 = findAdForStrategy(alnoLix);
            if (findAdForStrategy2 != null) {
                return findAdForStrategy2;
            }
        }
        return null;
    }

    public MediationAd findAdForUnit(String str) {
        AlnoLix alnoLix = (AlnoLix) strategiesByUnit.get(str);
        if (alnoLix == null) {
            alnoLix = defaultStrategy;
        }
        return findAdForStrategy(alnoLix);
    }

    /**
     * Returns the first non-null ad that pollTypedAd gives for the strategy's units, in list
     * order.
     */
    public final MediationAd findAdForStrategy(AlnoLix alnoLix) {
        List<String> units = alnoLix.getUnits();
        if (units.size() == 0) {
            return null;
        }
        for (String str : units) {
            MediationAd pollTypedAd = PreloadManager.getInstance().pollTypedAd(str);
            if (pollTypedAd != null) {
                return pollTypedAd;
            }
        }
        return null;
    }

    public boolean canShowUnit(String str) {
        AlnoLix alnoLix = (AlnoLix) strategiesByUnit.get(str);
        AlnoLix alnoLix2 = alnoLix;
        if (alnoLix == null) {
            alnoLix2 = defaultStrategy;
        }
        List<String> units = alnoLix2.getUnits();
        if (units.size() == 0) {
            return false;
        }
        // Only "I_F" strategies accept any ready unit; others need the first one
        if (!"I_F".equals(alnoLix2.getRatingType())) {
            return PreloadManager.getInstance().hasReadyAd((String) units.get(0));
        }
        for (String str2 : units) {
            if (PreloadManager.getInstance().hasReadyAd(str2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike canShowUnit, this ignores the rating type and accepts any ready unit in the strategy.
     */
    public boolean hasLoadableAd(String str) {
        AlnoLix alnoLix = (AlnoLix) strategiesByUnit.get(str);
        AlnoLix alnoLix2 = alnoLix;
        if (alnoLix == null) {
            alnoLix2 = defaultStrategy;
        }
        List<String> units = alnoLix2.getUnits();
        if (units.size() == 0) {
            return false;
        }
        for (String str2 : units) {
            if (PreloadManager.getInstance().hasReadyAd(str2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Missing keys fall back to optInt 0 and an empty optString, so a bare object gives a
     * sequential strategy with no retries and no units. Each i_h_us list is also appended, with a
     * trailing comma, to AdjustLogger.highUnitIds.
     */
    public final void parseConfig(JSONObject jSONObject) {
        defaultStrategy.setMaxRetry(jSONObject.optInt("i_m_r_t"));
        String optString = jSONObject.optString("i_h_us");
        defaultStrategy.setParallel("P".equals(jSONObject.optString("i_r_p")));
        defaultStrategy.setRatingType(jSONObject.optString("r_t"));
        JSONArray optJSONArray = jSONObject.optJSONArray("extra_strategy");
        if (TextUtils.isEmpty(optString)) {
            parseStrategies(optJSONArray);
            return;
        }
        AdjustLogger adjustLogger = AdjustLogger.getInstance();
        adjustLogger.highUnitIds = adjustLogger.highUnitIds == null ? optString.concat(",") : AdjustLogger.getInstance().highUnitIds.concat(optString.concat(","));
        String[] split = optString.split(",");
        defaultStrategy.setUnits(split);
        parseStrategies(optJSONArray);
    }

    /**
     * Entries without apply_units are skipped. An entry that has apply_units but no i_h_us ends
     * parsing, so later entries are never read. For i_h_us "a,b" and apply_units "x,y", units x
     * and y both map to one strategy that loads a, then b.
     */
    public final void parseStrategies(JSONArray jSONArray) {
        if (jSONArray == null) {
            return;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            AlnoLix alnoLix = new AlnoLix();
            alnoLix.setMaxRetry(optJSONObject.optInt("i_m_r_t"));
            String optString = optJSONObject.optString("i_h_us");
            alnoLix.setParallel("P".equals(optJSONObject.optString("i_r_p")));
            alnoLix.setRatingType(optJSONObject.optString("r_t"));
            String optString2 = optJSONObject.optString("apply_units");
            if (!TextUtils.isEmpty(optString2)) {
                if (TextUtils.isEmpty(optString)) {
                    return;
                }
                AdjustLogger adjustLogger = AdjustLogger.getInstance();
                adjustLogger.highUnitIds = adjustLogger.highUnitIds == null ? optString.concat(",") : AdjustLogger.getInstance().highUnitIds.concat(optString.concat(","));
                alnoLix.setUnits(optString.split(","));
                for (String str : optString2.split(",")) {
                    strategiesByUnit.put(str, alnoLix);
                }
            }
        }
    }

    public boolean loadForUnit(String str) {
        return loadInOrder(str);
    }

    /**
     * Example: with units a, b, c and only b ready, it collects just a and loads it. When a is
     * ready, nothing is collected and it returns false, as it also does for an empty list.
     */
    public final boolean loadInOrder(String str) {
        AlnoLix alnoLix = (AlnoLix) strategiesByUnit.get(str);
        if (alnoLix == null) {
            alnoLix = defaultStrategy;
        }
        List units = alnoLix.getUnits();
        ArrayList arrayList = new ArrayList();
        // Collects the units ahead of the first one that already has a ready ad
        synchronized (units) {
            if (units.size() == 0) {
                return false;
            }
            Iterator it = units.iterator();
            while (it.hasNext()) {
                String str2 = (String) it.next();
                if (PreloadManager.getInstance().hasReadyAd(str2)) {
                    break;
                }
                arrayList.add(str2);
            }
        }
        if (arrayList.size() > 0) {
            return startLoader(alnoLix, arrayList);
        }
        return false;
    }

    /**
     * Any exception while parsing is swallowed, and whatever parseConfig had set up to that point
     * is kept. If the JSON cannot be built at all, the default strategy keeps no units, so lookups
     * return null or false.
     */
    public void loadConfig() {
        String highEcpmPoolCfg = BasicPropConfig.getInstance().getHighEcpmPoolCfg();
        try {
            parseConfig(new JSONObject(highEcpmPoolCfg));
        } catch (Exception e) {
        }
    }

    /**
     * The strategy's retry limit is passed as the first constructor argument of whichever loader
     * runs, together with the collected units.
     */
    public final boolean startLoader(AlnoLix alnoLix, List list) {
        if (alnoLix.isParallel()) {
            return new PriorityLoader(alnoLix.getMaxRetry(), list).loadAll();
        }
        return new RotatingLoader(alnoLix.getMaxRetry(), list).loadAll();
    }
}
