package ads.util;

import com.google.common.io.ByteStreams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a (already inflating / decoding) stream to its end, and closes streams without throwing.
 */
public abstract class Decompressor {

    public static byte[] readAll(InputStream in) throws IOException {
        return ByteStreams.toByteArray(in);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        return ByteStreams.toByteArray(in);
    }

    public static byte[] decompress(InputStream in) throws IOException {
        return ByteStreams.toByteArray(in);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
