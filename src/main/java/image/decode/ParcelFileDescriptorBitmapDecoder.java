/*
 * Decodes a bitmap from a file descriptor through a Glide Downsampler, after filtering out
 * descriptors it will not try. handles accepts a descriptor only when the size check passes and
 * the downsampler also accepts it. decode passes straight to the downsampler with the requested
 * width and height.
 */
package image.decode;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

public final class ParcelFileDescriptorBitmapDecoder implements ResourceDecoder {
    public final Downsampler downsampler;

    public ParcelFileDescriptorBitmapDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        ParcelFileDescriptor parcel = (ParcelFileDescriptor) source;
        return this.decodeDescriptor(parcel, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) {
        ParcelFileDescriptor parcel = (ParcelFileDescriptor) source;
        return this.canHandle(parcel, options);
    }

    public Resource decodeDescriptor(ParcelFileDescriptor parcel, int width, int height, Options options) throws IOException {
        return this.downsampler.decode(parcel, width, height, options);
    }

    public boolean canHandle(ParcelFileDescriptor parcel, Options options) {
        // The size check runs first and short-circuits, so the downsampler is never consulted for
        // a rejected descriptor.
        return this.isSizeSafe(parcel) && this.downsampler.handles(parcel);
    }

    // On Huawei and Honor devices, descriptors larger than 512 MiB are rejected.
    public final boolean isSizeSafe(ParcelFileDescriptor parcel) {
        boolean isHuawei = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
        // Devices from any other manufacturer skip the size check entirely.
        if (!isHuawei && !"HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        long statSize = parcel.getStatSize();
        // Example: a 600 MiB file gives false. A file of exactly 536870912 bytes still passes,
        // because the test is strictly greater than.
        if (statSize > 536870912L) {
            return false;
        }
        return true;
    }
}
