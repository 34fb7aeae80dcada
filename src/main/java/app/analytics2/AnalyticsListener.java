/*
 * Receives Firebase AnalyticsConnector messages and forwards them as events to one of two
 * AnalyticsEventReceiver instances. onMessageTriggered pulls the event name and the optional
 * "params" bundle from the message. notifyReceiver picks the primary or secondary receiver from a
 * value in those params, and dispatchEvent delivers the event. The receivers are plain fields set
 * through their setters; whichever one is null at dispatch time makes the event vanish.
 */
package app.analytics2;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

import java.util.Locale;

public class AnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public AnalyticsEventReceiver primaryReceiver;
    public AnalyticsEventReceiver secondaryReceiver;
    @Override
    public void onMessageTriggered(int eventType, Bundle bundle) {
        Logger.getLogger().v(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", eventType, bundle));

        if (bundle == null) {
            // Nothing to process.
            return;
        }

        // Get the name of the event.
        String eventName = bundle.getString("name");
        if (eventName == null) {
            // Nothing to process.
            return;
        }

        // Get parameters for this event.
        Bundle eventParams = bundle.getBundle("params");
        if (eventParams == null) {
            // Substituting an empty Bundle means notifyReceiver and the receivers never see null
            // params.
            eventParams = new Bundle();
        }

        notifyReceiver(eventName,eventParams);

    }
    public final void notifyReceiver(String event, Bundle bundle) {
        boolean useSecondary;
        AnalyticsEventReceiver receiver;
        String stringFromBundle2 = bundle.getString("");
        // A missing entry gives null, which never equals a string literal, so events whose params
        // lack this key go to the secondary receiver.
        if (!"".equals(stringFromBundle2)) {
            useSecondary = true;
        }else{
            useSecondary=false;
        }
        if (useSecondary) {
            receiver = secondaryReceiver;
        } else {
            receiver = primaryReceiver;
        }
        dispatchEvent(receiver, event,bundle);
    }

    public static void dispatchEvent(
            AnalyticsEventReceiver receiver, String event, Bundle params) {
        // A receiver that has not been set yet makes dispatch a silent no-op rather than a
        // NullPointerException.
        if (receiver == null) {
            return;
        }
        receiver.onEvent(event,params);
    }

    public  void setSecondaryReceiver(AnalyticsEventReceiver secondaryReceiver){
        this.secondaryReceiver = secondaryReceiver;
    }

    public void setPrimaryReceiver(AnalyticsEventReceiver primaryReceiver){
        this.primaryReceiver = primaryReceiver;
    }


}
