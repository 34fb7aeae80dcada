/*
 * Turns app events into key/value Bundles for one logging sink, and separately reports purchase
 * events to Adjust. Each Bundle-building method first calls isEnabled. On first use, isEnabled
 * constructs an instance whose constructor reads a JSON config from remote config and writes the
 * static flags through applyConfig. The method then checks either eventsEnabled or revenueEnabled,
 * fills a Bundle and passes it to sendBundle, which adds the app version name and forwards to
 * dispatch. The flags are static state shared by every method, so the first isEnabled call fixes
 * them unless applyConfig runs again; the Adjust methods skip the flags entirely.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import events.ActionEvent;
import events.AdImpressionEvent;
import events.ConfigEvent;
import events.LoginEvent2;
import events.PurchaseEvent;

import app.core.AppContext;

import app.billing2.StringDecoder;

import app.billing3.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

import ads.util.LevelGate;

import analytics.EventLoggerFactory;

import remoteconfig.AppRemoteConfig;
import remoteconfig.ConfigState;


public class AnalyticsTracker {
    public static final String eventTypeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Keys looked up in the config JSON by applyConfig: one boolean and three integer rates.
     */
    public static final String enabledJsonKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String eventRateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String revenueRateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String callbackRateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Names of the two Adjust callback parameters that trackCallbackEvent attaches.
     */
    public static final String orderIdParamKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String callbackIdParamKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * isEnabled sets this before the config is loaded, so loading is attempted at most once per
     * process, even when parsing fails.
     */
    public static boolean initialized = false;
    /**
     * These defaults stand if no config can be parsed: sending is on for eventsEnabled-gated
     * methods and off for revenueEnabled-gated ones. A successful applyConfig overwrites all four
     * flags.
     */
    public static boolean enabled = true;
    public static boolean eventsEnabled = true;
    public static boolean revenueEnabled = false;
    public static boolean callbackEnabled = false;
    /**
     * Assigned once at class load by the static block below; dispatch is its only reader here.
     */
    public static final EventLoggerFactory analyticsSink;
    static {
        analyticsSink = EventLoggerFactory.create(
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    public AnalyticsTracker() {
        // The remote-config value is expected to be a JSON object in text form; anything else
        // falls through to the built-in fallback below.
        String key = AppRemoteConfig.getInstance(AppContext.getContext()).getApiKey();
        JSONObject json;
        try {
            json = new JSONObject(key);
        } catch (JSONException e) {
            try {
                // A second, built-in JSON text is parsed when the remote value is missing or
                // malformed.
                json = new JSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (JSONException inner) {
                inner.printStackTrace();
                // Returning here skips applyConfig, so all flags keep their field defaults;
                // because initialized is already true, isEnabled never retries.
                return;
            }
        }
        // applyConfig is an instance method but writes only static fields, so constructing the
        // object is purely for this side effect.
        applyConfig(json);
    }

    public static boolean isEnabled() {
        // Lazy one-time load: the first caller triggers config parsing and later callers just read
        // the stored flag. For example, with no usable config this returns the default true.
        if (!initialized) {
            initialized = true;
            // The instance is discarded; only its effect on the static flags matters.
            new AnalyticsTracker();
        }
        return enabled;
    }

    /**
     * Adds one string entry to the caller's Bundle, so the Bundle passed in is modified in place.
     * It performs no isEnabled or flag check itself; callers gate before calling.
     */
    public static void sendBundle(int eventType, Bundle bundle) {
        if (eventType == 84024693) {
            // Both branches store the version name from VersionInfo before the Bundle is logged.
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    VersionInfo.getVersionName(AppContext.getContext()));
        } else {
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    VersionInfo.getVersionName(AppContext.getContext()));
        }
        // Hands the Bundle, together with the same integer type, to the sink.
        dispatch(eventType, bundle);
    }

    public static void trackSimpleEvent(String kind, String target, String status) {
        // The master switch is checked first; the per-category flag is only meaningful after
        // isEnabled has loaded the config.
        if (!isEnabled()) return;
        if (!eventsEnabled) return;
        Bundle b = new Bundle();
        // The first entry pairs two fixed decoded strings rather than caller data, so every Bundle
        // from this method carries the same constant entry alongside the three arguments.
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), kind);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), target);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
        // Most track methods log under type 84024693; only sendExtraBundle and sendBundleEvent use
        // other values.
        sendBundle(84024693, b);
    }

    /**
     * Same Bundle shape as trackSimpleEvent, but gated by revenueEnabled, which defaults to false,
     * so nothing is sent until a config enables it.
     */
    public static void trackDebugEvent(String kind, String target, String status) {
        if (!isEnabled()) return;
        if (!revenueEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), kind);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), target);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
        sendBundle(84024693, b);
    }

    public static void dispatch(int eventType, Bundle bundle) {
        // Reads the field into a local before the null check so the check and the call use the
        // same reference.
        EventLoggerFactory sink = analyticsSink;
        if (sink != null) sink.log(eventType, bundle);
    }

    /**
     * Logs a caller-built Bundle under type 84024949. The caller's Bundle also receives the
     * version entry from sendBundle.
     */
    public static void sendExtraBundle(Bundle bundle) {
        if (!isEnabled()) return;
        if (!eventsEnabled) return;
        sendBundle(84024949, bundle);
    }

    /**
     * Same gating as sendExtraBundle, but logs under type 84017525.
     */
    public static void sendBundleEvent(Bundle bundle) {
        if (!isEnabled()) return;
        if (!eventsEnabled) return;
        sendBundle(84017525, bundle);
    }

    public static void trackImpression(AdImpressionEvent ev) {
        if (!isEnabled()) return;
        // Ad impressions fall under the revenueEnabled category, not eventsEnabled.
        if (!revenueEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.adUnit);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.adNetwork);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.placement);
        // The timestamp comes from the event's getter and is stored as a long, not a string.
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.getTimestamp());
        sendBundle(84024693, b);
    }

    /**
     * Copies fourteen purchase fields into the Bundle, mixing string, long, double and boolean
     * types; each value keeps its Java type in the Bundle.
     */
    public static void trackPurchase(PurchaseEvent ev) {
        if (!isEnabled()) return;
        if (!eventsEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.callbackId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.productSku);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.productType);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.storeName);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.region);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.paymentMethod);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.transactionId);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.purchaseTimeMillis);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.currency);
        b.putDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.revenue);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.isTest);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.sequence);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.sessionId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.campaign);
        sendBundle(84024693, b);
    }

    public static void trackAdjustEvent(String eventId) {
        // A null or empty id sends nothing; otherwise the id goes to Adjust unchanged, with no
        // isEnabled or flag check.
        if (TextUtils.isEmpty(eventId)) return;
        Adjust.trackEvent(new AdjustEvent(eventId));
    }

    public static void trackRevenueEvent(PurchaseEvent ev) {
        // Not gated by isEnabled, so Adjust revenue reporting works even when the Bundle path is
        // switched off by config.
        if (ev == null) return;
        String token = ev.eventToken;
        // The event token, not a fixed id, selects the Adjust event; a missing token means this
        // purchase has no Adjust event to report.
        if (TextUtils.isEmpty(token)) return;
        AdjustEvent adjustEvent = new AdjustEvent(token);
        // Revenue and currency travel as a pair; the currency string is passed exactly as stored
        // on the event.
        adjustEvent.setRevenue(ev.revenue, ev.currency);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Sends nineteen purchase fields, adding orderId, productName, isTrial, event time and
     * durationMillis to the set trackPurchase uses.
     */
    public static void trackDetailedEvent(PurchaseEvent ev) {
        if (!isEnabled()) return;
        if (!eventsEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.productType);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.productSku);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.storeName);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.region);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.purchaseTimeMillis);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.callbackId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.orderId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.currency);
        b.putDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.revenue);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.productName);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.isTrial);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.paymentMethod);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.transactionId);
        // Event time comes from getEventTime(), separate from purchaseTimeMillis sent above.
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.getEventTime());
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.durationMillis);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.isTest);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.sequence);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.sessionId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.campaign);
        sendBundle(84024693, b);
    }

    /**
     * Like trackRevenueEvent it bypasses isEnabled and the flags, but it also attaches order and
     * callback identifiers to the Adjust event.
     */
    public static void trackCallbackEvent(PurchaseEvent ev) {
        String token = ev.eventToken;
        if (TextUtils.isEmpty(token)) return;
        AdjustEvent adjustEvent = new AdjustEvent(token);
        adjustEvent.setRevenue(ev.revenue, ev.currency);
        // Order id and callback id are set both as event properties and, below, as named callback
        // parameters, so both forms carry the same values.
        adjustEvent.setOrderId(ev.orderId);
        adjustEvent.setCallbackId(ev.callbackId);
        adjustEvent.addCallbackParameter(orderIdParamKey, ev.orderId);
        adjustEvent.addCallbackParameter(callbackIdParamKey, ev.callbackId);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Same fields and order as trackDetailedEvent, plus receiptData between the event time and
     * durationMillis.
     */
    public static void trackExtendedEvent(PurchaseEvent ev) {
        if (!isEnabled()) return;
        if (!eventsEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.productType);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.productSku);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.storeName);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.region);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.purchaseTimeMillis);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.callbackId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.orderId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.currency);
        b.putDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.revenue);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.productName);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.isTrial);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.paymentMethod);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.transactionId);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.getEventTime());
        // receiptData is copied as-is into the Bundle with no length or content check.
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.receiptData);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.durationMillis);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.isTest);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.sequence);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.sessionId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.campaign);
        sendBundle(84024693, b);
    }

    /**
     * Builds the same fields in the same order as trackExtendedEvent, receiptData included.
     */
    public static void trackBasicEvent(PurchaseEvent ev) {
        if (!isEnabled()) return;
        if (!eventsEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.productType);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.productSku);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.storeName);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.region);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.purchaseTimeMillis);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.callbackId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.orderId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.currency);
        b.putDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.revenue);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.productName);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.isTrial);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.paymentMethod);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.transactionId);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.getEventTime());
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.receiptData);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.durationMillis);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.isTest);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.sequence);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.sessionId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.campaign);
        sendBundle(84024693, b);
    }

    /**
     * Minimal action record, holding only the action name and whether it succeeded; gated by
     * revenueEnabled.
     */
    public static void trackWithFlag(ActionEvent ev) {
        if (!isEnabled()) return;
        if (!revenueEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.actionName);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.succeeded);
        sendBundle(84024693, b);
    }

    /**
     * Fuller action record: duration comes from getDurationMillis(), while elapsedMillis is read
     * directly from the field, so the two can differ.
     */
    public static void trackRichEvent(ActionEvent ev) {
        if (!isEnabled()) return;
        if (!revenueEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.foreground);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.screen);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.target);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.source);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.getDurationMillis());
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.category);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.label);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.succeeded);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.elapsedMillis);
        sendBundle(84024693, b);
    }

    /**
     * Login record with only method and success; gated by revenueEnabled.
     */
    public static void trackShortEvent(LoginEvent2 ev) {
        if (!isEnabled()) return;
        if (!revenueEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.method);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.success);
        sendBundle(84024693, b);
    }

    /**
     * Fuller login record, also gated by revenueEnabled; userId and errorCode are copied as given
     * and may be null.
     */
    public static void trackLongEvent(LoginEvent2 ev) {
        if (!isEnabled()) return;
        if (!revenueEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.provider);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.getDurationMillis());
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.success);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.userId);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.errorCode);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.method);
        sendBundle(84024693, b);
    }

    /**
     * Three free-form labels under the eventsEnabled category.
     */
    public static void trackTextEvent(String labelA, String labelB, String labelC) {
        if (!isEnabled()) return;
        if (!eventsEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), labelA);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), labelB);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), labelC);
        sendBundle(84024693, b);
    }

    /**
     * Two free-form values under the revenueEnabled category.
     */
    public static void trackPairEvent(String key1, String key2) {
        if (!isEnabled()) return;
        if (!revenueEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), key1);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), key2);
        sendBundle(84024693, b);
    }

    /**
     * Config-state record: enabled flag, value, cache origin and fetch time.
     */
    public static void trackStateEvent(ConfigEvent ev) {
        if (!isEnabled()) return;
        if (!eventsEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.enabled);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.configValue);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.fromCache);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.fetchedAtMillis);
        sendBundle(84024693, b);
    }

    /**
     * Extends trackStateEvent's fields with configName, source and the version from getVersion().
     */
    public static void trackTimedEvent(ConfigEvent ev) {
        if (!isEnabled()) return;
        if (!eventsEnabled) return;
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.enabled);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.configName);
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.source);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.getVersion());
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.configValue);
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.fromCache);
        b.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), ev.fetchedAtMillis);
        sendBundle(84024693, b);
    }

    // Rates are percentages clamped to 0..100 before being checked by the gate.
    public final void applyConfig(JSONObject json) {
        // optBoolean yields false when the key is absent, so a config without this key turns every
        // isEnabled-gated method off.
        enabled = json.optBoolean(enabledJsonKey);
        // optInt yields 0 for an absent or non-numeric key, so a missing rate becomes 0 after
        // clamping.
        int eRate = json.optInt(eventRateKey);
        Context ctx = AppContext.getContext();
        // For example, 150 becomes 100, -5 becomes 0 and 37 stays 37.
        int clampedEvent = eRate > 100 ? 100 : (eRate < 0 ? 0 : eRate);
        // The stored flag is whatever LevelGate returns for this context and clamped rate.
        eventsEnabled = LevelGate.isAllowed(ctx, clampedEvent);
        // The revenue rate goes through the same read, clamp and gate steps, independently of the
        // event rate.
        int rRate = json.optInt(revenueRateKey);
        Context ctx2 = AppContext.getContext();
        int clampedRevenue = rRate > 100 ? 100 : (rRate < 0 ? 0 : rRate);
        revenueEnabled = LevelGate.isAllowed(ctx2, clampedRevenue);
        // The callback rate follows the same steps and sets callbackEnabled; none of the Adjust
        // methods here check that flag.
        int cRate = json.optInt(callbackRateKey);
        Context ctx3 = AppContext.getContext();
        int clampedCallback = cRate > 100 ? 100 : (cRate < 0 ? 0 : cRate);
        callbackEnabled = LevelGate.isAllowed(ctx3, clampedCallback);
    }
}
