// Stand-in for eightbitlab BlurView's BlurAlgorithm (com.github.Dimezis:BlurView is not served here):
// what BlurView asks of the algorithm that the app passes to setupWith (blur.BlurRenderer): blur a
// downscaled copy of what lies behind the view, in place or into a new bitmap.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    Bitmap blur(Bitmap bitmap, float blurRadius);
}
