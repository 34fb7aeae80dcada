/*
 * Implements Compressor by gzipping a byte array in memory.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor implements Compressor {

    @Override
    public byte[] compress(byte[] content) {
        // Empty input is returned as it is, not wrapped in a gzip header.
        if (content.length == 0) {
            return content;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            gos.write(content);
            // finish writes the gzip trailer; without it the output would be incomplete.
            gos.finish();
            gos.close();
        } catch (IOException e) {
            // ignore
        }

        return bos.toByteArray();
    }

}
