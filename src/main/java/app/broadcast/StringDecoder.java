/*
 * Routes decoding to the xorToString method of one shared XorCodec instance.
 */
package app.broadcast;

import app.util.XorCodec;

public abstract class StringDecoder {

    public static final XorCodec decoder = new XorCodec();

    public static String decode(byte[] bytes, byte[] keyArray) {
        return decoder.xorToString(bytes, keyArray);
    }
}
