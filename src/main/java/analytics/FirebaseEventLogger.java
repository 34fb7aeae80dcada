/*
 * Forwards each logged event to Firebase Analytics, using the type as the event name and the
 * bundle as its parameters; the priority argument is not used.
 */
package analytics;

import android.os.Bundle;

import com.component.cornerstone.AppHolder;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.bootstrap.EventLogger;

public final class FirebaseEventLogger implements EventLogger {

  @Override
  public void logEvent(int priority, String type, Bundle bundle) {
    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppHolder.getApplication());
    analytics.logEvent(type, bundle);
  }
}
