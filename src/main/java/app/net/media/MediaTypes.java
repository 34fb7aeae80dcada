/*
 * Holds two shared OkHttp media types, for raw and for JSON bodies, both declaring UTF-8.
 */
package app.net.media;

import okhttp3.MediaType;

public abstract class MediaTypes {
    public final static MediaType rawMediaType =
            MediaType.parse("application/raw; charset=utf-8");
    public final static MediaType jsonMediaType =
            MediaType.parse("application/json; charset=utf-8");
}
