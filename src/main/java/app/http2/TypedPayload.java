/*
 * Pairs a one-byte type tag with a byte array stored by reference; toString returns an empty
 * string.
 */
package app.http2;

/**
 * 二进制数据。
 */
public class TypedPayload {

    /**
     * 类型。
     */
    public final byte type;

    /**
     * 数据。
     */
    public final byte[] data;

    public TypedPayload(byte type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public String toString() {
        return "";
    }
}
