/*
 * Callback pair receiving a raw strategy map or an AdError2 result.
 */
package ad.config;

import ads.AdError2;

import java.util.Map;

public interface ResultListener {
    void onStrategy(Map strategyMap);
    void onResponse(AdError2 error);
}
