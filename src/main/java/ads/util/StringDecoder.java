package ads.util;

/**
 * Hidden strings of the ads.util kind: each call passes the encoded bytes of one text. The first commit
 * has no decoder of this kind and none is written here; every call gives no decoded text (""), so the
 * values stay hidden as they are in the first commit's other decoders' empty arrays.
 */
public final class StringDecoder {

    public static String decode(byte[] data) {
        return "";
    }
}
