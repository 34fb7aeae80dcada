/*
 * Decompresses a whole byte array of deflate data into memory and returns the result. Any read
 * failure is rethrown as IllegalStateException.
 */
package app.util2;

import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public abstract class InflaterUtils {

    // Inflates raw deflate data (no zlib header).
    public static byte[] inflate(byte[] data) {
        InflaterInputStream iis = new InflaterInputStream(
                new ByteArrayInputStream(data),
                new Inflater(true)
        );
        // 2048 is only the starting size; the output stream grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
        try {
            ByteStreams.copy(iis, baos);
        } catch (IOException ioe) {
            // Corrupt input surfaces here as an IOException such as ZipException, and is wrapped
            // so callers need no checked handling.
            throw new IllegalStateException(ioe);
        } finally {
            // Runs on success and on failure; errors raised while closing are swallowed.
            Closeables.closeQuietly(iis);
        }
        return baos.toByteArray();
    }
}
