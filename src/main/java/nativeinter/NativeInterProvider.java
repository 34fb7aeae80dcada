package nativeinter;

import com.jaldera.tagent.OffsetsRailroadsActivity;

/**
 * Names the activity that hosts the outer ad layer's native-interstitial and H5 ads
 * (SdkContext.getNativeInterClass): the app's OffsetsRailroadsActivity, whose InterActivityDelegate
 * picks the ad screen from the intent.
 */
public final class NativeInterProvider {
    private static final NativeInterProvider instance = new NativeInterProvider();

    public static NativeInterProvider getInstance() {
        return instance;
    }

    public Class getNativeInterClass() {
        return OffsetsRailroadsActivity.class;
    }
}
