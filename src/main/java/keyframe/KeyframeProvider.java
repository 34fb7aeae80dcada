/*
 * Supplies a value for a keyframe span: getValue loads the span into one reused KeyframeValues and
 * hands it to computeValue, which by default returns the constructor's value, or null.
 */
package keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class KeyframeProvider {
   public BaseKeyframeAnimation animation;
   public Object cachedValue;
   public final KeyframeValues values;

   public KeyframeProvider() {
      this.values = new KeyframeValues();
      this.cachedValue = null;
   }

   public KeyframeProvider(Object cachedValue) {
      this.values = new KeyframeValues();
      this.cachedValue = cachedValue;
   }

   /**
    * Subclasses override this; the argument is overwritten on the next getValue call.
    */
   public Object computeValue(KeyframeValues values) {
      return this.cachedValue;
   }

   public final Object getValue(float startFrame, float endFrame, Object startValue, Object endValue, float startProgress, float endProgress, float duration) {
      return this.computeValue(this.values.setValues(startFrame, endFrame, startValue, endValue, startProgress, endProgress, duration));
   }

   public final void setAnimation(BaseKeyframeAnimation animation) {
      this.animation = animation;
   }
}
