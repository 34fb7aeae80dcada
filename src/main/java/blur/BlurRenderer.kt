package blur

import android.content.Context
import android.graphics.Bitmap
import app.ui.BitmapBlur
import eightbitlab.com.blurview.BlurAlgorithm

/**
 * The dream screen's BlurView algorithm: the app's stack blur (app.ui.BitmapBlur) in place on the
 * downscaled copy the view hands over.
 */
class BlurRenderer(context: Context) : BlurAlgorithm {
    override fun blur(bitmap: Bitmap, blurRadius: Float): Bitmap {
        return BitmapBlur.blur(bitmap, blurRadius.toInt(), true) ?: bitmap
    }
}
