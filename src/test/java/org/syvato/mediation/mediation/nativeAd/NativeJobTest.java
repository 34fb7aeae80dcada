package org.syvato.mediation.mediation.nativeAd;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ad.preload.AdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.cloud.CloudConfigBase;

/**
 * A native unit: NativeAdLoader → AdMob native adapter → the Google Mobile Ads stand-in; the loaded
 * ad binds its texts into the caller's layout through a NativeViewBinder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeJobTest {

    @Test
    public void nativeAdLoadsAndBindsIntoTheViewBinder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudConfigBase.defaultCloud.put("test_native_admob", "ab:test-native-placement");
        AdSdk.init2(app);
        List<String> events = new ArrayList<>();
        NativeAdLoader loader = new NativeAdLoader("test_native");
        loader.setNativeLoadListener(new NativeAdLoadListener() {
            @Override
            public void onNativeAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onNativeAdLoadFail(AdError2 error) {
                events.add("failed " + error);
            }
        });
        NativeAdRequest request = new NativeAdRequest();
        request.requestId = "native-request";
        loader.loadAd(request);
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);

        FrameLayout layout = new FrameLayout(app);
        TextView title = new TextView(app);
        title.setId(View.generateViewId());
        layout.addView(title);
        NativeViewBinder binder = new NativeViewBinder();
        binder.actualView = layout;
        binder.titleId = title.getId();
        View adView = loader.getNativeAd().getCustomAdContainer(binder);
        assertTrue(adView != null && layout.getParent() == adView);
        assertEquals("Stand-in ad", title.getText().toString());
    }

    @Test
    public void aCachedAdWithoutItsNativeAdIsDestroyedCleanly() {
        app.nativead.NativeAdWrapper wrapper = new app.nativead.NativeAdWrapper("test_native", new app.cache2.CachedAd("p"));
        wrapper.destroy();
        assertTrue(wrapper.destroyed);
    }
}
