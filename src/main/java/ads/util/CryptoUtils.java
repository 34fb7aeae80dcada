/*
 * Static encryption helpers: DES with a string key, AES-CBC with a random IV, RSA with an X.509
 * public key, and single-line Base64. On failure each helper returns null, or an empty string for
 * Base64, instead of throwing.
 */
package ads.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {
    public static byte[] desEncrypt(final String data, final String key) {
        try {
            final SecureRandom random = new SecureRandom();
            // Bytes come from the platform default charset; DESKeySpec uses the first 8 bytes and
            // throws for fewer, which makes the method return null.
            final DESKeySpec keySpec = new DESKeySpec(key.getBytes());
            final SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            // Plain "DES" leaves the mode and padding to the provider's default.
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKey, random);
            return cipher.doFinal(data.getBytes());
        }
        catch (final Throwable e) {
            return null;
        }
    }

    public static String base64Encode(final byte[] data) {
        try {
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
            return new String(Base64.encode(data, 2));
        }
        catch (final Exception e) {
            return "";
        }
    }

    public abstract static class AesUtils {
        /**
         * Decryption needs the IV as well as the key, so the two are returned together.
         */
        public static class AesResult {
            public byte[] encrypted;
            public byte[] iv;
        }

        public static AesResult aesEncrypt(final byte[] key, final byte[] plaintext) {
            try {
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // No IV is passed, so the cipher generates a random one; the key must be 16, 24 or
                // 32 bytes, otherwise init fails and null is returned.
                cipher.init(1, new SecretKeySpec(key, "AES"));
                final AesResult result = new AesResult();
                result.encrypted = cipher.doFinal(plaintext);
                result.iv = cipher.getIV();
                return result;
            }
            catch (final Exception e) {
                return null;
            }
        }

        public static byte[] generateAesKey() {
            try {
                final KeyGenerator generator = KeyGenerator.getInstance("AES");
                // 128 bits gives a 16-byte key, which aesEncrypt accepts.
                generator.init(128);
                return generator.generateKey().getEncoded();
            }
            catch (final Exception e) {
                return null;
            }
        }
    }

    public abstract static class RsaUtils {
        public static byte[] rsaEncrypt(final byte[] keyBytes, final byte[] data) {
            try {
                final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                // keyBytes must be a DER-encoded X.509 SubjectPublicKeyInfo.
                final PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
                final Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
                cipher.init(1, publicKey);
                // PKCS#1 padding caps input at the key size in bytes minus 11, e.g. 245 bytes for
                // a 2048-bit key; longer data fails and yields null.
                return cipher.doFinal(data);
            }
            catch (final Exception e) {
                return null;
            }
        }
    }
}
