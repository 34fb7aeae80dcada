/*
 * Decompresses a raw deflate stream, with no zlib header or checksum, whose bytes were XORed with
 * a single key byte. fill reads up to 512 bytes from the wrapped stream, unmasks them and feeds
 * the Inflater; read pulls inflated bytes and calls fill whenever the inflater needs input, and
 * skip and the single-byte read are built on it. After close every operation throws IOException.
 */
package ads.util;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

import lombok.SneakyThrows;

public class XorInflaterStream extends FilterInputStream {
    public final Inflater inflater;
    public final byte[] inputBuffer;
    public final byte xorKey;
    public int bytesRead;
    public boolean closed;
    public boolean endOfStream;
    public byte[] singleByte;
    public final byte[] skipBuffer;

    public XorInflaterStream(final InputStream in, final byte xorKey) {
        super(in);
        // true selects raw deflate data without the zlib wrapper.
        this.inflater = new Inflater(true);
        this.closed = false;
        this.endOfStream = false;
        this.inputBuffer = new byte[512];
        this.singleByte = new byte[1];
        this.skipBuffer = new byte[512];
        this.xorKey = xorKey;
    }

    @Override
    public int available() {
        this.ensureOpen();
        // Reports 1 while data may remain and 0 after the end, not an actual byte count.
        return this.endOfStream ? 0 : 1;
    }

    @SneakyThrows
    public final void ensureOpen() {
        if (this.closed) {
            throw new IOException("Stream closed");
        }
    }

    @Override
    public void close() throws IOException {
        if (!this.closed) {
            // end frees the inflater's native memory; the closed check makes a second close a
            // no-op.
            this.inflater.end();
            this.in.close();
            this.closed = true;
        }
    }

    // Reads the next chunk, removes the XOR mask and hands it to the inflater.
    @SneakyThrows
    public void fill() {
        this.ensureOpen();
        this.bytesRead = this.in.read(this.inputBuffer, 0, this.inputBuffer.length);
        // The wrapped stream ending while the inflater still wants input means the data was cut
        // short.
        if (this.bytesRead == -1) {
            throw new EOFException("Unexpected end of input stream");
        }
        for (int j = 0; j < this.bytesRead; ++j){
            // XOR with the same key restores each byte, e.g. key 0x5A turns 0x12 into 0x48.
            this.inputBuffer[j] ^= this.xorKey;
        }
        this.inflater.setInput(this.inputBuffer, 0, this.bytesRead);
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() {
        this.ensureOpen();
        // Masking with 0xFF returns bytes as 0 to 255, so a 0xFF byte comes back as 255 rather
        // than the -1 end marker.
        return (this.read(this.singleByte, 0, 1) != -1) ? (this.singleByte[0] & 0xFF) : -1;
    }

    @Override
    public long skip(final long toSkip) {
        if (toSkip < 0L) {
            throw new IllegalArgumentException("skip " + toSkip);
        }
        this.ensureOpen();
        // Requests are capped at Integer.MAX_VALUE and read through the 512-byte buffer, e.g.
        // skip(1200) reads 512, 512 and 176.
        int remaining = (int)Math.min(toSkip, 2147483647L);
        int totalSkipped = 0;

        while (totalSkipped < remaining) {
            int toRead = remaining - totalSkipped;
            if (toRead > this.skipBuffer.length) {
                toRead = this.skipBuffer.length;
            }
            int result = this.read(this.skipBuffer, 0, toRead);
            // The end of data stops the skip early and returns the count actually skipped.
            if (result == -1) {
                this.endOfStream = true;
                break;
            }
            totalSkipped += result;
        }

        return totalSkipped;
    }

    @Override
    @SneakyThrows
    public int read(final byte[] b, int off, final int len) {
        this.ensureOpen();
        Objects.requireNonNull(b);
        if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }
        try {
            do {
                // inflate can return 0 without being done, so the checks below tell apart the end
                // of data, a preset dictionary and a need for more input.
                int inflated = this.inflater.inflate(b, off, len);
                if (inflated != 0) {
                    return inflated;
                }
                // A stream that needs a preset dictionary cannot be decoded here, so it is treated
                // as the end.
                if (this.inflater.finished() || this.inflater.needsDictionary()) {
                    this.endOfStream = true;
                    return -1;
                }
                // If input remains but nothing came out, inflating is tried again before reading
                // more.
                if (!this.inflater.needsInput()) {
                    continue;
                }
                this.fill();
            } while (true);
        }
        catch (final DataFormatException e) {
            final String s = e.getMessage();
            throw new ZipException((s != null) ? s : "Invalid data format");
        }
    }
}
