/*
 * XORs a byte array in place with a key that wraps back to its first byte, returning the same
 * array; xorToString decodes that result as UTF-8.
 */
package app.util;

import java.nio.charset.StandardCharsets;

public final class XorCodec {

    public static byte[] xor(byte[] data, byte[] keyBytes) {
        int dataLength = data.length;
        int keyLength = keyBytes.length;
        for (int dataIndex = 0, keyIndex = 0; dataIndex < dataLength; dataIndex++, keyIndex++) {
            // Example: with a 3-byte key, data index 3 uses key index 0.
            if (keyIndex >= keyLength) {
                keyIndex = 0;
            }
            data[dataIndex] ^= keyBytes[keyIndex];
        }
        return data;
    }

    public String xorToString(byte[] data, byte[] keyBytes) {
        return new String(xor(data, keyBytes), StandardCharsets.UTF_8);
    }
}
