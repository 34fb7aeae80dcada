/*
 * Picks a compressor from a Content-Encoding name and applies it to request bodies. getInstance
 * hands out one shared instance.
 */
package app.http;

import android.text.TextUtils;

public class ContentEncoder {

    public static ContentEncoder instance;

    public ContentEncoder(String encoding) {
        if (!TextUtils.isEmpty(encoding)) {
            this.encoding = encoding.trim();
            Compressor compressor = null;
            if ("deflate".equalsIgnoreCase(encoding)) {
                compressor = new DeflateCompressor();
            } else if ("gzip".equalsIgnoreCase(encoding)) {
                compressor = new GzipCompressor();
            }

            this.compressor = compressor;
        }
    }

    /**
     * Only the first call's encoding builds the shared instance; later calls return that same
     * instance whatever encoding they pass.
     */
    public static final ContentEncoder getInstance(String encoding) {
        if (instance == null) {
            instance = new ContentEncoder(encoding);
        }
        return instance;
    }

    public String encoding = null;

    public Compressor compressor = null;

    public static String getAcceptEncoding() {
        return "gzip,deflate";
    }

    /**
     * Returns null when no encoding was set; otherwise hands the body to the compressor chosen in
     * the constructor.
     */
    public byte[] encode(byte[] body) {
        if (TextUtils.isEmpty(encoding)) {
            return null;
        }

        return compressor.compress(body);
    }
}
