package io;

import java.io.Closeable;
import java.io.IOException;

public abstract class IoUtils {
  // Closes the closeable; a failure while closing is added as suppressed to th when th is set.
  public static final void androidCloseQuietly(Closeable closeable, Throwable th) throws IOException {
    if (closeable != null) {
      if (th == null) {
        closeable.close();
        return;
      }
      try {
        closeable.close();
      } catch (Throwable closeException) {
        th.addSuppressed(closeException);
      }
    }
  }
}
