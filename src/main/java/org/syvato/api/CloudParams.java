/*
 * Describes one placement's primary, backup and fallback ad units through abstract getters.
 * putParams turns those into four config entries named after placementKey: an on/off switch and
 * three "tag:unitId" strings, one per platform. The entries are copied into the caller's map when
 * one is given, and always into CloudConfigBase.defaultCloud. MediationUtils.putAllProviderParams
 * creates each subclass and calls putParams.
 */
package org.syvato.api;

import org.syvato.mediation.mediation.basic.cloud.CloudConfigBase;

import java.util.HashMap;
import java.util.Map;

public abstract class CloudParams
{
    
    public abstract String placementKey();
    public abstract boolean isEnabled();
    public abstract AdFormat2 format();
    public abstract String unitId();
    public abstract AdFormat2 backupFormat();
    public abstract String backupUnitId();
    public abstract AdFormat2 fallbackFormat();
    public abstract String fallbackUnitId();
    /**
     * Example: if format returns INTERSTITIAL and unitId returns "home", the value
     * is "ab1:home".
     */
    public final String getAdmobValue()
    {
        return format().getTag("adm") + ":" + unitId();
    }
    /**
     * Example: backupFormat BANNER and backupUnitId "b" give "mxn:b".
     */
    public final String getMaxValue()
    {
        return backupFormat().getTag("max") + ":" + backupUnitId();
    }
    /**
     * Example: fallbackFormat REWARD and fallbackUnitId "f" give "sdr:f".
     */
    public final String getShieldValue()
    {
        return fallbackFormat().getTag("shi") + ":" + fallbackUnitId();
    }
    public void putParams(Map<String, Object> params)
    {
        Map<String, Object> templateParams = new HashMap<>();
        // The switch is stored as 1L when enabled and -1L when disabled, not as a boolean,
        // matching the encoding MediationUtils uses for its flags.
        templateParams.put(placementKey() + "_switch", isEnabled() ? 1L : -1L);
        templateParams.put(placementKey() + "_admob", getAdmobValue());
        templateParams.put(placementKey() + "_max", getMaxValue());
        templateParams.put(placementKey() + "_shield", getShieldValue());
        // A null params map is allowed; the entries still reach defaultCloud.
        if (null != params) {
            params.putAll(templateParams);
        }
        CloudConfigBase.defaultCloud.putAll(templateParams);
    }
}
