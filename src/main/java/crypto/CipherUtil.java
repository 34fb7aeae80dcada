/*
 * Decrypts a byte array with a key by passing both to the xorToString method of one shared
 * XorCodec.
 */
package crypto;

import app.util.XorCodec;

public abstract class CipherUtil {
    public static final XorCodec cipher = new XorCodec();

    public static String decrypt(byte[] encrypted, byte[] key) {
        return cipher.xorToString(encrypted, key);
    }
}
