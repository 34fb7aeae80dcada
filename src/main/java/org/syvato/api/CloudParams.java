package org.syvato.api;

import org.syvato.mediation.mediation.basic.cloud.CloudConfigBase;

import java.util.HashMap;
import java.util.Map;

public abstract class CloudParams
{
    
    public abstract String getKeyPrefix();
    public abstract boolean isSwitchOn();
    public abstract AdFormat2 getAdmobFormat();
    public abstract String getPlacement();
    public abstract AdFormat2 getMaxFormat();
    public abstract String getPlacementTag();
    public abstract AdFormat2 getShieldFormat();
    public abstract String getShieldPlacement();
    /**
     * Example: if getAdmobFormat returns INTERSTITIAL and getPlacement returns "home", the value
     * is "ab1:home".
     */
    public final String getAdmobValue()
    {
        return getAdmobFormat().getTag("adm") + ":" + getPlacement();
    }
    public final String getMaxValue()
    {
        return getMaxFormat().getTag("max") + ":" + getPlacementTag();
    }
    public final String getShieldValue()
    {
        return getShieldFormat().getTag("shi") + ":" + getShieldPlacement();
    }
    /**
     * Switch state is written as 1L or -1L. With null params, only CloudConfigBase.defaultCloud
     * receives the four keys.
     */
    public void putParams(Map<String, Object> params)
    {
        Map<String, Object> templateParams = new HashMap<>();
        templateParams.put(getKeyPrefix() + "_switch", isSwitchOn() ? 1L : -1L);
        templateParams.put(getKeyPrefix() + "_admob", getAdmobValue());
        templateParams.put(getKeyPrefix() + "_max", getMaxValue());
        templateParams.put(getKeyPrefix() + "_shield", getShieldValue());
        if (null != params) {
            params.putAll(templateParams);
        }
        CloudConfigBase.defaultCloud.putAll(templateParams);
    }
}
