package codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * The request body codec of the strategy server: the bytes are deflated (raw, no header) and each
 * output byte is XORed with the key, the reverse of ads.util.XorInflaterStream.
 */
public final class ByteArrayWrapper {
    public final byte[] data;

    public ByteArrayWrapper(byte[] data) {
        this.data = data;
    }

    public byte[] encode(byte key) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Deflater deflater = new Deflater(9, true);
        try (DeflaterOutputStream deflaterOut = new DeflaterOutputStream(out, deflater)) {
            deflaterOut.write(data);
        }
        deflater.end();
        byte[] encoded = out.toByteArray();
        for (int i = 0; i < encoded.length; i++) {
            encoded[i] ^= key;
        }
        return encoded;
    }
}
