/*
 * Sends Adjust events for ad impressions from one shared instance. Every impression can carry its
 * revenue under one token, and five milestone slots each fire a plain event once enough
 * impressions at or above a price floor have been counted in Prefs. Slot settings come from the tt
 * track JSON in BasicPropConfig, loaded when the instance is built and again on each
 * refreshTtTrackLog call. The other token fields and highUnitIds are public and are set from
 * outside, and a method sends nothing while its token is null or empty. Once-only events rest on
 * Prefs flags, so they persist across restarts.
 */
package org.syvato.mediation.mediation.basic.log;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import app.core.AppContext;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.sync.TaskManager;
import org.json.JSONObject;
import util.DateUtil;
import app.util6.Prefs;

public final class AdjustLogger {
    public static final String TAG = "Luna.AdjustLogger";
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile AdjustLogger instance;
    public volatile String allAdsEventToken;
    /**
     * Five separate milestone slots, each with its own Prefs keys trackN_num and trackN_done; a
     * null slot or one with an empty token is skipped.
     */
    public volatile TrackConfig trackCfg1;
    public volatile TrackConfig trackCfg2;
    public volatile TrackConfig trackCfg3;
    public volatile TrackConfig trackCfg4;
    public volatile TrackConfig trackCfg5;
    public volatile String firstHighInterEventToken;
    public volatile String nextHighEventToken;
    public volatile String inAppInterEventToken;
    /**
     * Comma-separated unit ids; the lookup only finds an id that is followed by a comma, so the
     * last entry matches only if the list ends with a comma.
     */
    public volatile String highUnitIds;

    /**
     * Double-checked locking: only the first caller builds the instance, and building it reads the
     * tracking config synchronously.
     */
    public static AdjustLogger getInstance() {
        if (instance == null) {
            synchronized (AdjustLogger.class) {
                if (instance == null) {
                    instance = new AdjustLogger();
                }
            }
        }
        return instance;
    }


    private AdjustLogger() {
        refreshTtTrackLog();
    }

    private void reset() {
        trackCfg1 = null;
        trackCfg2 = null;
        trackCfg3 = null;
        trackCfg4 = null;
        trackCfg5 = null;
    }

    private void parse(JSONObject json) {
        // A missing "tt_track_cfgN" hands null to parseCfg, which returns null, so that slot is
        // skipped by ttImpressionTrack while the other slots still load.
        trackCfg1 = parseCfg(json.optJSONObject("tt_track_cfg1"));
        trackCfg2 = parseCfg(json.optJSONObject("tt_track_cfg2"));
        trackCfg3 = parseCfg(json.optJSONObject("tt_track_cfg3"));
        trackCfg4 = parseCfg(json.optJSONObject("tt_track_cfg4"));
        trackCfg5 = parseCfg(json.optJSONObject("tt_track_cfg5"));
    }

    private TrackConfig parseCfg(JSONObject json) {
        if (json == null) {
            return null;
        }
        TrackConfig customCfg = new TrackConfig();
        customCfg.setPrice(json.optDouble("price"));
        customCfg.setTime(json.optInt("time"));
        customCfg.setEventToken(json.optString("eventToken"));
        return customCfg;
    }

    /**
     * Replaces all five slots from the current config text; if it does not parse, the exception is
     * swallowed and the slots keep their earlier values, which are null on the first load.
     */
    public void refreshTtTrackLog() {
        String content = BasicPropConfig.getInstance().getTtTrackCfg();
        try {
            JSONObject json = new JSONObject(content);
            parse(json);
        } catch (Exception je) {
        }
    }

    // Only tracks within the first 7 days after install
    public void ttImpressionTrack(String unitId, double price, String currency) {
        // 1000*60*60*24*7 is 604,800,000 ms, which fits in an int, so the product does not
        // overflow before it is compared with the long difference.
        if (System.currentTimeMillis() - AppContext.getInstallTime() > 1000 * 60 * 60 * 24 * 7) {
            return;
        }
        // Counts qualifying impressions in Prefs until the slot's time is reached. With price 0.05
        // and time 3, impressions worth 0.05 or more store counts 1 and 2, the third computes 3
        // and fires, and cheaper impressions leave the count alone. A slot whose JSON lacked price
        // holds NaN from optDouble, so this comparison is false for every price.
        if (trackCfg1 != null && !TextUtils.isEmpty(trackCfg1.getEventToken()) && !Prefs.getBoolean("track1_done", false)) {
            if (price >= trackCfg1.getPrice()) {
                int num = Prefs.getInt("track1_num", 0);
                num = num + 1;
                // num is already at least 1 here, so a time of 0 or 1 fires on the first
                // qualifying impression.
                if (num >= trackCfg1.getTime()) {
                    Adjust.trackEvent(new AdjustEvent(trackCfg1.getEventToken()));
                    // The count is not written on the firing call; the done flag alone makes later
                    // calls skip this slot.
                    Prefs.putBoolean("track1_done", true);
                } else {
                    Prefs.putInt("track1_num", num);
                }
            }
        }

        // Slots 2 to 5 repeat the slot 1 logic with their own Prefs keys, so each slot fires at
        // most once while its done flag stays set, independently of the others.
        if (trackCfg2 != null && !TextUtils.isEmpty(trackCfg2.getEventToken()) && !Prefs.getBoolean("track2_done", false)) {
            if (price >= trackCfg2.getPrice()) {
                int num = Prefs.getInt("track2_num", 0);
                num = num + 1;
                if (num >= trackCfg2.getTime()) {
                    Adjust.trackEvent(new AdjustEvent(trackCfg2.getEventToken()));
                    Prefs.putBoolean("track2_done", true);
                } else {
                    Prefs.putInt("track2_num", num);
                }
            }
        }

        if (trackCfg3 != null && !TextUtils.isEmpty(trackCfg3.getEventToken()) && !Prefs.getBoolean("track3_done", false)) {
            if (price >= trackCfg3.getPrice()) {
                int num = Prefs.getInt("track3_num", 0);
                num = num + 1;
                if (num >= trackCfg3.getTime()) {
                    Adjust.trackEvent(new AdjustEvent(trackCfg3.getEventToken()));
                    Prefs.putBoolean("track3_done", true);
                } else {
                    Prefs.putInt("track3_num", num);
                }
            }
        }

        if (trackCfg4 != null && !TextUtils.isEmpty(trackCfg4.getEventToken()) && !Prefs.getBoolean("track4_done", false)) {
            if (price >= trackCfg4.getPrice()) {
                int num = Prefs.getInt("track4_num", 0);
                num = num + 1;
                if (num >= trackCfg4.getTime()) {
                    Adjust.trackEvent(new AdjustEvent(trackCfg4.getEventToken()));
                    Prefs.putBoolean("track4_done", true);
                } else {
                    Prefs.putInt("track4_num", num);
                }
            }
        }

        if (trackCfg5 != null && !TextUtils.isEmpty(trackCfg5.getEventToken()) && !Prefs.getBoolean("track5_done", false)) {
            if (price >= trackCfg5.getPrice()) {
                int num = Prefs.getInt("track5_num", 0);
                num = num + 1;
                if (num >= trackCfg5.getTime()) {
                    Adjust.trackEvent(new AdjustEvent(trackCfg5.getEventToken()));
                    Prefs.putBoolean("track5_done", true);
                } else {
                    Prefs.putInt("track5_num", num);
                }
            }
        }
    }


    /**
     * Sends the revenue-carrying all-ads event first, then passes the milestone counting to
     * TaskManager.runNormal as a task instead of running it inline.
     */
    public void impressionLog(String unitId, double revenue, String currency) {
        if (!TextUtils.isEmpty(allAdsEventToken)) {
            AdjustEvent adjustEvent = new AdjustEvent(allAdsEventToken);
            adjustEvent.setRevenue(revenue, currency);
            Adjust.trackEvent(adjustEvent);
        }
        TaskManager.getInstance().runNormal(() -> ttImpressionTrack(unitId, revenue, currency));
    }

    /**
     * One revenue event per call with the in-app interstitial token, with no once-only flag and no
     * unit filter.
     */
    public void interImpressionLog(String unitId, double revenue, String currency) {
        if (!TextUtils.isEmpty(inAppInterEventToken)) {
            AdjustEvent adjustEvent = new AdjustEvent(inAppInterEventToken);
            adjustEvent.setRevenue(revenue, currency);
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Fires at most once. The first impression from a unit listed in highUnitIds sets
     * first_inter_showed and sends the revenue event, and impressions from other units neither
     * send anything nor set the flag.
     */
    public void highImpressionLog(String unitId, double revenue, String currency) {
        if (!TextUtils.isEmpty(firstHighInterEventToken)) {
            boolean first_inter_showed = Prefs.getBoolean("first_inter_showed", false);
            if (first_inter_showed) {
                return;
            }
            if (!TextUtils.isEmpty(highUnitIds)) {
                // Commas on both sides force whole-id matches: with highUnitIds "a1,b2," the text
                // ",a1,b2," contains ",b2," but not ",b," for a unit "b".
                if (("," + highUnitIds).contains("," + unitId + ",")) {
                    // The flag is stored before the event is sent, so even if trackEvent throws
                    // there is no second attempt.
                    Prefs.putBoolean("first_inter_showed", true);
                    AdjustEvent adjustEvent = new AdjustEvent(firstHighInterEventToken);
                    adjustEvent.setRevenue(revenue, currency);
                    Adjust.trackEvent(adjustEvent);
                }
            }
        }
    }

    /**
     * Same once-only pattern as highImpressionLog, but it runs only while DateUtil.isNextDay is
     * true for the install time and it keeps its own next_day_high_showed flag, so the two events
     * are tracked separately.
     */
    public void nextHighLog(String unitId, double revenue, String currency) {
        if (!TextUtils.isEmpty(nextHighEventToken)) {
            if (DateUtil.isNextDay(AppContext.getInstallTime())) {
                boolean first_inter_showed = Prefs.getBoolean("next_day_high_showed", false);
                if (first_inter_showed) {
                    return;
                }
                if (!TextUtils.isEmpty(highUnitIds)) {
                    if (("," + highUnitIds).contains("," + unitId + ",")) {
                        Prefs.putBoolean("next_day_high_showed", true);
                        AdjustEvent adjustEvent = new AdjustEvent(nextHighEventToken);
                        adjustEvent.setRevenue(revenue, currency);
                        Adjust.trackEvent(adjustEvent);
                    }
                }

            }
        }
    }
}
