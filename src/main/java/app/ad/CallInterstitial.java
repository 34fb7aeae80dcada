/*
 * Supplies fixed ad settings through a shared singleton that overrides CloudParams: interstitial
 * as the format for the regular, backup and fallback entries, a literal unit ID string for each,
 * isEnabled always true, and a placement key.
 */
package app.ad;

import org.syvato.api.AdFormat2;
import org.syvato.api.CloudParams;

public final class CallInterstitial extends CloudParams {
    public static final CallInterstitial instance = new CallInterstitial();

    @Override
    public String backupUnitId() {
        return "";
    }

    @Override
    public AdFormat2 backupFormat() {
        return AdFormat2.INTERSTITIAL;
    }

    @Override
    public String unitId() {
        return "YOUR_AD_UNIT_ID";
    }

    @Override
    public AdFormat2 format() {
        return AdFormat2.INTERSTITIAL;
    }

    @Override
    public String fallbackUnitId() {
        return "-1";
    }

    @Override
    public AdFormat2 fallbackFormat() {
        return AdFormat2.INTERSTITIAL;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String placementKey() {
        // This key is the only value that differs among the six interstitial classes.
        return "chillie_call_inter";
    }
}
