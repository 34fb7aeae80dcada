/*
 * Static helper that turns a key and a byte array into a String through one shared XorCodec
 * instance.
 */
package app.billing2;

import app.util.XorCodec;

public abstract class StringDecoder {
   public static final XorCodec decoder = new XorCodec();

   public static String decode(byte[] key, byte[] cipher) {
      return decoder.xorToString(key, cipher);
   }
}
