/*
 * Reports ad revenue to Firebase Analytics. impressionRevenuelog logs an ad-impression event with
 * a bundle built by the caller. taichiLog keeps two running revenue totals in the "ads_sp"
 * SharedPreferences file and hands them to the two private event methods: one total is passed on
 * and zeroed once it reaches 0.01, and the other restarts each calendar day. sum adds amounts in
 * decimal so these totals do not pick up binary rounding drift.
 */
package org.syvato.mediation.mediation.basic.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;

import org.syvato.mediation.mediation.basic.SdkContext;
import util.DateUtil;

public final class FirebaseRevenueLogger {

    private static final String CURRENCY = "currency";
    private static final String VALUE = "value";

    /**
     * SharedPreferences keys for the daily running total and the threshold running total.
     * FIREBASE_DATE holds the day the daily total belongs to.
     */
    private static final String TODAY_AD_REVENUE = "TaichitCPAOnedayAdRevenueCache";
    private static final String UNIT_AD_REVENUE = "TaichiTroasCache";
    private static final String TAG = "Luna" + "." + "FirebaseLoggerUtil";
    private static final String ADS_SP = "ads_sp";
    private static final String FIREBASE_DATE = "firebase_date";
    private static volatile FirebaseRevenueLogger instance;

    private FirebaseRevenueLogger() {
    }

    public static FirebaseRevenueLogger getInstance() {
        if (instance == null) {
            synchronized (FirebaseRevenueLogger.class) {
                if (instance == null) {
                    instance = new FirebaseRevenueLogger();
                }
            }
        }
        return instance;
    }

    private void logTaichiTcpaFirebaseAdRevenueEvent(float beforeCacheRevenue, float curCacheRevenue, String currency) {
        // 此处总会抛出 NullPointerException
        SdkContext.getInstance().getConfigParam().getClass();
        throw null;
    }

    private void logTaichiTroasFirebaseAdRevenueEvent(float troasCacheRevenue, String currency) {
        Bundle bundle = new Bundle();
        bundle.putDouble(VALUE, troasCacheRevenue);
        bundle.putString(CURRENCY, currency);
        // 此处总会抛出 NullPointerException
        SdkContext.getInstance().getConfigParam().getClass();
        throw null;
    }

    private void taichiLog(double adRevenue, String currency) {
        SharedPreferences sharedPreferences = SdkContext.getContext().getSharedPreferences(ADS_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Example: a stored 0.004 plus 0.003 gives 0.007, which is below 0.01 and is saved. A
        // later 0.005 brings it to 0.012, which is passed on and has zero written for it in the
        // editor.
        float troasCacheRevenue = (float) sum(sharedPreferences.getFloat(UNIT_AD_REVENUE, 0), adRevenue);
        // 超过0.01 上报一次
        if (troasCacheRevenue >= 0.01f) {
            logTaichiTroasFirebaseAdRevenueEvent(troasCacheRevenue, currency);
            editor.putFloat(UNIT_AD_REVENUE, 0);
        } else {
            editor.putFloat(UNIT_AD_REVENUE, troasCacheRevenue);
            editor.commit();
        }
        // 如果是同一天 累计算
        String date = DateUtil.getDate();
        // On a matching date the day's total grows by this amount and the report gets both the old
        // and new totals. On any other date the total restarts at this amount and today's date is
        // saved with it.
        if (date.equals(sharedPreferences.getString(FIREBASE_DATE, ""))) {
            float beforeCacheRevenue = sharedPreferences.getFloat(TODAY_AD_REVENUE, 0);
            float curCacheRevenue = (float) sum(beforeCacheRevenue, adRevenue);
            editor.putFloat(TODAY_AD_REVENUE, curCacheRevenue);
            editor.commit();
            logTaichiTcpaFirebaseAdRevenueEvent(beforeCacheRevenue, curCacheRevenue, currency);
        } else {
            logTaichiTcpaFirebaseAdRevenueEvent(0, (float) adRevenue, currency);
            editor.putFloat(TODAY_AD_REVENUE, (float) adRevenue);
            editor.putString(FIREBASE_DATE, DateUtil.getDate());
            editor.commit();
        }
    }


    public void impressionRevenuelog(Bundle bundle) {
        // 配置参数为空时抛出 NullPointerException
        SdkContext.getInstance().getConfigParam().getClass();
        FirebaseAnalytics.getInstance(SdkContext.getContext()).logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle);
    }

    /**
     * Converting through Double.toString makes the addition decimal, so 0.1 plus 0.2 returns 0.3
     * instead of the 0.30000000000000004 that plain double addition gives.
     */
    public double sum(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

}
