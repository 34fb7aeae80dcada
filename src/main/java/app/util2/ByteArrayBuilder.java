/*
 * A growable in-memory byte sink that stores every written byte XORed with a fixed key. Both write
 * methods call ensureCapacity, which grows the buffer by doubling, up to a cap near
 * Integer.MAX_VALUE. count marks how many leading bytes of buffer are valid. toByteArray and
 * toString return those stored, XORed bytes, not the originals.
 */
package app.util2;

import java.io.OutputStream;
import java.util.Arrays;

public class ByteArrayBuilder extends OutputStream {

    /**
     * Equal to Integer.MAX_VALUE - 8; growth requests above it go through hugeCapacity.
     */
    private static final int MAX_ARRAY_SIZE = 2147483639;
    public byte[] buffer;
    public int count;

    public byte xorKey;

    public ByteArrayBuilder(int size, byte xorKey) {
        if (size < 0) {
            throw new IllegalArgumentException("Negative initial size: " + size);
        } else {
            this.buffer = new byte[size];
            this.xorKey = xorKey;
        }
    }

    /**
     * A negative minCapacity means that count + len overflowed int, so this throws
     * OutOfMemoryError. Otherwise it returns MAX_ARRAY_SIZE, or Integer.MAX_VALUE when even that
     * is too small.
     */
    public static int hugeCapacity(int minCapacity) {
        if (minCapacity < 0) {
            throw new OutOfMemoryError();
        } else {
            return (minCapacity > MAX_ARRAY_SIZE) ? Integer.MAX_VALUE : MAX_ARRAY_SIZE;
        }
    }

    public final void ensureCapacity(int minCapacity) {
        // Comparing by subtraction lets an overflowed count + len still reach grow and
        // hugeCapacity's negative check.
        if (minCapacity - this.buffer.length > 0) {
            this.grow(minCapacity);
        }

    }

    /**
     * Does nothing, so the builder stays writable after close.
     */
    @Override
    public void close() {
    }

    public final void grow(int minCapacity) {
        int oldCapacity = this.buffer.length;
        // Doubling: a capacity of 16 becomes 32, and if 40 is needed, 40 is used instead. An
        // initial size of 0 doubles to 0, so minCapacity is always taken then.
        int newCapacity = oldCapacity << 1;
        if (newCapacity - minCapacity < 0) {
            newCapacity = minCapacity;
        }

        // Once doubling passes the cap, the size comes from hugeCapacity and is based on
        // minCapacity, not on the doubled value.
        if (newCapacity - MAX_ARRAY_SIZE > 0) {
            newCapacity = hugeCapacity(minCapacity);
        }

        this.buffer = Arrays.copyOf(this.buffer, newCapacity);
    }

    public synchronized byte[] toByteArray() {
        // Copies only the first count bytes, so the result is still XORed with the key.
        return Arrays.copyOf(this.buffer, this.count);
    }

    @Override
    public synchronized String toString() {
        // Decodes the stored XORed bytes with the platform default charset, so the text reflects
        // the encoded data.
        return new String(this.buffer, 0, this.count);
    }

    // Each written byte is stored XOR-ed with the key.
    @Override
    public void write(int b) {
        this.ensureCapacity(this.count + 1);
        // The cast keeps the low 8 bits, so any int works. XORing again with the same key restores
        // the original byte.
        this.buffer[this.count] = (byte) (b ^ this.xorKey);
        ++this.count;
    }

    // XOR-s the given range of the caller's array in place before copying it.
    @Override
    public synchronized void write(byte[] b, int off, int len) {
        // Negative off or len, or a range past the end of b, throws IndexOutOfBoundsException
        // before anything is changed.
        if (off >= 0 && off <= b.length && len >= 0 && off + len - b.length <= 0) {
            this.ensureCapacity(this.count + len);
            for (int i = off; i < off + len; i++) {
                b[i] = (byte) (b[i] ^ this.xorKey);
            }
            // At this point the caller's array holds encoded bytes. Applying the same XOR to it
            // again restores the original contents.
            System.arraycopy(b, off, this.buffer, this.count, len);
            this.count += len;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

}
