/*
 * Compresses bytes with the java.util.zip Deflater at its highest level, collecting the output
 * into a byte array.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class DeflateCompressor implements Compressor {

    @Override
    public byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setLevel(Deflater.BEST_COMPRESSION);
        deflater.setInput(data);
        deflater.finish();

        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        byte[] buf = new byte[1024];
        // Output is drained in 1 KB chunks until the deflater reports that all input, closed by
        // finish(), has been written.
        while (!deflater.finished()) {
            int count = deflater.deflate(buf);
            bos.write(buf, 0, count);
        }
        try {
            // end() frees the deflater's native memory; closing the byte stream has no effect.
            deflater.end();
            bos.close();
        } catch (IOException e) {
        }
        return bos.toByteArray();
    }
}
