/*
 * Decodes an input stream into a bitmap resource by copying it into a ByteBuffer and passing that
 * to the platform ImageDecoder through Glide's decoder. The platform ImageDecoder class needs
 * Android 9 or later.
 */
package image.decode;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamBitmapDecoder implements ResourceDecoder {
    public final BitmapImageDecoderResourceDecoder decoder = new BitmapImageDecoderResourceDecoder();

    @Override
    public Resource decode(final Object source, final int width, final int height, final Options transcodeOptions) throws IOException {
        final InputStream inputStream = (InputStream) source;
        return this.decodeStream(inputStream, width, height, transcodeOptions);
    }

    @Override
    public boolean handles(final Object source, final Options transcodeOptions) {
        final InputStream inputStream = (InputStream) source;
        return this.canHandle(inputStream, transcodeOptions);
    }

    public Resource decodeStream(final InputStream inputStream, final int width, final int height, final Options transcodeOptions) throws IOException {
        // The whole stream is read into memory before decoding, so memory use grows with the
        // encoded size. A read failure surfaces as IOException.
        final ByteBuffer byteBuffer = ByteBufferUtil.fromStream(inputStream);
        return this.decoder.decode(ImageDecoder.createSource(byteBuffer), width, height, transcodeOptions);
    }

    public boolean canHandle(final InputStream inputStream, final Options transcodeOptions) {
        // Accepts every stream without inspecting it, so unsupported data fails only later, in
        // decode.
        return true;
    }
}
