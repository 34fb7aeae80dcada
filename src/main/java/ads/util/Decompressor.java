package ads.util;

import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream into bytes (the callers pass an already inflating stream) and closes
 * streams without throwing.
 */
public abstract class Decompressor {

    public static byte[] readAll(InputStream in) throws IOException {
        return ByteStreams.toByteArray(in);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        return readAll(in);
    }

    public static byte[] decompress(InputStream in) throws IOException {
        return readAll(in);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            Closeables.close(closeable, true);
        } catch (IOException e) {
        }
    }
}
