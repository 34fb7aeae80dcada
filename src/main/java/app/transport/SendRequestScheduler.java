/*
 * Contract for scheduling a SendRequest; EncodedTransportFactory hands one to every transport it
 * builds.
 */
package app.transport;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.SendRequest;

public interface SendRequestScheduler {
  void schedule(SendRequest sendRequest, TransportScheduleCallback callback);
}
