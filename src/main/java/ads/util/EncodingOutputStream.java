package ads.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Masks every byte written with the XOR key; the writing side of XorInflaterStream, which removes
 * the same mask before inflating.
 */
public class EncodingOutputStream extends FilterOutputStream {

    public final byte xorKey;

    public EncodingOutputStream(OutputStream out, byte xorKey) {
        super(out);
        this.xorKey = xorKey;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b ^ xorKey);
    }
}
