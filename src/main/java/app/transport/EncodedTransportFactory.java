/*
 * Builds transports bound to one TransportContext and SendRequestScheduler, accepting only payload
 * encodings in the set given at construction. getTransport returns a new ez_2 built from the
 * context, name, encoding, transformer and scheduler when the encoding is in the set, and
 * otherwise throws IllegalArgumentException naming the encoding and the supported set.
 */
package app.transport;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.Set;

public final class EncodedTransportFactory implements TransportFactory {

  public final Set<Encoding> encodings;
  public final TransportContext transportContext;
  public final SendRequestScheduler scheduler;


  public EncodedTransportFactory(
      Set<Encoding> encodings,
      TransportContext transportContext,
      SendRequestScheduler scheduler) {
    this.encodings = encodings;
    this.transportContext = transportContext;
    this.scheduler = scheduler;
  }

  @Override
  public <T> Transport<T> getTransport(
      String name,
      Class<T> payloadType,
      Encoding payloadEncoding,
      Transformer<T, byte[]> payloadTransformer) {
    if (encodings.contains(payloadEncoding)) {
      return new com.google.android.datatransport.runtime.ez_2(
          transportContext, name, payloadEncoding, payloadTransformer, scheduler);
    }
    throw new IllegalArgumentException(
        String.format(
            "%s is not supported byt this factory. Supported encodings are: %s.",
            payloadEncoding, encodings));
  }
}
