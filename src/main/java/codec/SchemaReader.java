package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import ads.util.XorInflaterStream;

/**
 * Reads a strategy server response: the body is XORed with the key and deflated (ads.util.XorInflaterStream
 * undoes both), and holds a FlatBuffer whose root table is of the given class (its static getRootAs).
 */
public final class SchemaReader {
    public final byte[] body;
    public final Class<?> rootType;

    public SchemaReader(byte[] body, Class<?> rootType) {
        this.body = body;
        this.rootType = rootType;
    }

    public Object readRoot(byte key) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new XorInflaterStream(new ByteArrayInputStream(body), key)) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        try {
            return rootType.getMethod("getRootAs", ByteBuffer.class, rootType)
                    .invoke(null, ByteBuffer.wrap(out.toByteArray()), rootType.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IOException(e);
        }
    }
}
