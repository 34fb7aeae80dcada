/*
 * Provides no-op ad callbacks, so subclasses override only the events they handle.
 */
package org.syvato.api;

public abstract class AdListener2
{
    
    public void onAdClicked()
    {
    }
    public void onAdClosed(String unitId)
    {
    }
    public void onAdImpressed(String impressionId)
    {
    }
    public void onAdFailed()
    {
    }
    public void onReward()
    {
    }
}
