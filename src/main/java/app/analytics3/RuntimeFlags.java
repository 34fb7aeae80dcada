/*
 * Holds a decoded tag string and a volatile enabled switch, so a write from one thread is seen by
 * reads on other threads.
 */
package app.analytics3;

import ads.util.StringDecoder;

public abstract class RuntimeFlags {
   public static final String tag = StringDecoder.decode(new byte[]{});
   public static volatile boolean enabled;
}
