/*
 * Gives decoders one way to read an image's type, orientation and pixels from three kinds of
 * source: a byte buffer, a file descriptor and an input stream. Each implementation returns to the
 * start of its source before every read, so getImageType and getImageOrientation can run before
 * decode on the same reader. Header queries go through the supplied parser list and array pool,
 * and pixels come from BitmapFactory. Callers should call release when finished, although only the
 * stream reader has anything to free.
 */
package image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public interface ImageReader {
    Bitmap decode(BitmapFactory.Options options) throws IOException;

    int getImageOrientation() throws IOException;

    ImageHeaderParser.ImageType getImageType() throws IOException;

    void release();

    /**
     * Reads from a buffer held in memory. Unlike the other two readers, it does not null-check its
     * parser list or pool.
     */
    final class ByteBufferImageReader implements ImageReader {
        public final ByteBuffer byteBuffer;

        public final List parsers;

        public final ArrayPool arrayPool;

        public ByteBufferImageReader(ByteBuffer byteBuffer, List list, ArrayPool arrayPool) {
            this.byteBuffer = byteBuffer;
            this.parsers = list;
            this.arrayPool = arrayPool;
        }

        public final InputStream getInputStream() {
            // Rewinding resets the buffer's position to zero, so a stream made after a header
            // query still starts at the first byte.
            return ByteBufferUtil.toStream(ByteBufferUtil.rewind(this.byteBuffer));
        }

        @Override
        public Bitmap decode(BitmapFactory.Options inOptions) {
            return BitmapFactory.decodeStream(this.getInputStream(), null, inOptions);
        }

        @Override
        public void release() {
        }

        @Override
        public int getImageOrientation() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(this.parsers, ByteBufferUtil.rewind(this.byteBuffer), this.arrayPool);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getType(this.parsers, ByteBufferUtil.rewind(this.byteBuffer));
        }
    }

    final class FileDescriptorImageReader implements ImageReader {
        public final ArrayPool byteBufferArrayPool;

        public final List parsers;

        public final ParcelFileDescriptorRewinder rewinder;

        public FileDescriptorImageReader(ParcelFileDescriptor parcelFileDescriptor, List list, ArrayPool arrayPool) {
            this.byteBufferArrayPool = (ArrayPool) Preconditions.checkNotNull(arrayPool);
            this.parsers = (List) Preconditions.checkNotNull(list);
            // The rewinder returns the descriptor to its start before each read instead of
            // reopening it.
            this.rewinder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
        }

        @Override
        public Bitmap decode(BitmapFactory.Options inOptions) throws IOException {
            // Rewinding first matters because header parsing may have moved the descriptor's file
            // offset.
            return BitmapFactory.decodeFileDescriptor(this.rewinder.rewindAndGet().getFileDescriptor(), null, inOptions);
        }

        @Override
        public void release() {
        }

        @Override
        public int getImageOrientation() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(this.parsers, this.rewinder, this.byteBufferArrayPool);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getType(this.parsers, this.rewinder, this.byteBufferArrayPool);
        }
    }

    final class StreamImageReader implements ImageReader {
        public final ArrayPool arrayPool;

        public final List parsers;

        public final com.bumptech.glide.load.data.InputStreamRewinder rewinder;

        public StreamImageReader(InputStream inputStream, List list, ArrayPool arrayPool) {
            this.arrayPool = (ArrayPool) Preconditions.checkNotNull(arrayPool);
            this.parsers = (List) Preconditions.checkNotNull(list);
            // The rewinder buffers the stream using the array pool, so it can be read again from
            // the start after header parsing.
            this.rewinder = new com.bumptech.glide.load.data.InputStreamRewinder(inputStream, arrayPool);
        }

        @Override
        public Bitmap decode(BitmapFactory.Options inOptions) throws IOException {
            return BitmapFactory.decodeStream(this.rewinder.rewindAndGet(), null, inOptions);
        }

        @Override
        public void release() {
            // Lets the rewinder clean up its buffered stream. This is the only reader whose
            // release does any work.
            this.rewinder.cleanup();
        }

        @Override
        public int getImageOrientation() throws IOException {
            // Each header query rewinds first, so asking for orientation after type still reads
            // from the first byte.
            return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(this.parsers, this.rewinder.rewindAndGet(), this.arrayPool);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getType(this.parsers, this.rewinder.rewindAndGet(), this.arrayPool);
        }
    }
}
