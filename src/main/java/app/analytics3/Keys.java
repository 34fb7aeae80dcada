/*
 * Holds two string constants, decoded once when the class loads.
 */
package app.analytics3;

import ads.util.StringDecoder;

public abstract class Keys {
   public static final String primaryKey = StringDecoder.decode(new byte[]{});
   public static final String secondaryKey = StringDecoder.decode(new byte[]{});
}
