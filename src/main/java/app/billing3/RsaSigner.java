/*
 * Signs text with a Base64 PKCS#8 private key and returns the signature in Base64, using the key
 * and signature algorithms named by the decoded constants; any failure is printed and yields null.
 */
package app.billing3;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import app.billing2.StringDecoder;

public abstract class RsaSigner {
    public static final String SIGNATURE_ALGORITHM = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static String signWithPrivateKey(String contentData, String privateKey) {
        
        try {
            
            PrivateKey priKey;
            PKCS8EncodedKeySpec keySpec;
            keySpec = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            priKey = keyFactory.generatePrivate(keySpec);
            
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            
            signature.initSign(priKey);
            // getBytes with no argument uses the platform default charset, so for non-ASCII text
            // the signed bytes depend on that charset.
            signature.update(contentData.getBytes());
            
            byte[] signed = signature.sign();
            
            return Base64Codec.encode(signed);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
}
