package config;

import app.analytics3.SdkBootstrap;

/**
 * Broadcast actions of the in-house analytics SDK. EVENT_ACTION carries an event from another
 * process to the main process, which listens for SdkBootstrap.actionName (EventDispatchReceiver).
 * ACTION_LOCAL_RET carries the "local_ret" switch to LocalReturnReceiver.
 */
public abstract class ActionConsts {
    public static final String EVENT_ACTION = SdkBootstrap.actionName;
    public static final String ACTION_LOCAL_RET = "local_ret";
}
