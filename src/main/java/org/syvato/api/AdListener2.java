package org.syvato.api;

/**
 * Every callback is a no-op, so subclasses override only the events they need.
 */
public abstract class AdListener2
{
    
    public void onAdStart()
    {
    }
    public void onAdLoadFailed(String error)
    {
    }
    public void onAdShowFailed(String error)
    {
    }
    public void onAdClick()
    {
    }
    public void onAdClose()
    {
    }
}
