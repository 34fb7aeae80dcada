package app.compat;

import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;
import kotlin.internal.PlatformImplementations;

/**
 * Returns the newer request handler on API 34 and above, or when the SDK level
 * cannot be read, and the base class handler otherwise.
 */
public class SdkGatedProvider extends PlatformImplementations {

    /** Reads {@code Build.VERSION.SDK_INT} by reflection; null when unavailable or not positive. */
    public static final class SdkVersion {
        public static final SdkVersion instance = new SdkVersion();
        public static final Integer sdkInt;

        static {
            Integer result = null;
            try {
                Class<?> buildVersion = Class.forName("android.os.Build$VERSION");
                Object field = buildVersion.getField("SDK_INT").get(null);
                if (field instanceof Integer) {
                    result = (Integer) field;
                }
            } catch (Throwable ignored) {}
            sdkInt = (result != null && result > 0) ? result : null;
        }
    }

    private boolean isSdkAtLeast(int minVersion) {
        Integer current = SdkVersion.sdkInt;
        return current == null || current >= minVersion;
    }

    @Override
    public Random defaultPlatformRandom() {
        return isSdkAtLeast(34)
                ? new PlatformThreadLocalRandom()
                : super.defaultPlatformRandom();
    }
}
