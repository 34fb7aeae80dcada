/*
 * Holds one animation segment: a start and end value, the frame range it covers in a
 * LottieComposition, and optional interpolators. Progress bounds are derived lazily from the
 * composition's start frame and duration and cached in fields. Unboxed float and int copies of the
 * values are cached the same way, each guarded by a sentinel that means not yet read. A keyframe
 * with no composition covers progress 0 to 1, and it is linear when it also has no interpolators.
 */
package keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe {
   /**
    * Sentinel meaning the float has not been unboxed yet; a real value equal to it is simply
    * unboxed again on each call.
    */
   public float startValueFloat = -3.9876458E6F;
   public float endValueFloat = -3.9876458E6F;
   /**
    * Same sentinel rule for the int copies.
    */
   public int startValueInt = 784923401;
   public int endValueInt = 784923401;
   /**
    * Float.MIN_VALUE, the smallest positive float, marks progress that has not been computed yet.
    */
   public float startProgress = Float.MIN_VALUE;
   public float endProgress = Float.MIN_VALUE;
   public final LottieComposition composition;
   public final float startFrame;
   /**
    * May be null, in which case the keyframe runs to progress 1.
    */
   public Float endFrame;
   public final Object startValue;
   public Object endValue;
   public final Interpolator interpolator;
   public final Interpolator interpolatorX;
   public final Interpolator interpolatorY;
   public PointF startPoint = null;
   public PointF endPoint = null;

   public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator interpolator, Interpolator interpolatorX, Interpolator interpolatorY, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.interpolatorX = interpolatorX;
      this.interpolatorY = interpolatorY;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Interpolates x and y separately; the single interpolator is left null.
    */
   public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator interpolatorX, Interpolator interpolatorY, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = null;
      this.interpolatorX = interpolatorX;
      this.interpolatorY = interpolatorY;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.interpolatorX = null;
      this.interpolatorY = null;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Static value: with no composition the progress range is 0 to 1, and the frames are set from
    * Float.MIN_VALUE to Float.MAX_VALUE.
    */
   public Keyframe(Object value) {
      this.composition = null;
      this.startValue = value;
      this.endValue = value;
      this.interpolator = null;
      this.interpolatorX = null;
      this.interpolatorY = null;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }

   public Keyframe(Object startValue, Object endValue) {
      this.composition = null;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = null;
      this.interpolatorX = null;
      this.interpolatorY = null;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }

   /**
    * Half-open range: with bounds 0.25 and 0.5, a progress of 0.25 returns true and 0.5 returns
    * false, so each boundary belongs to one keyframe only.
    */
   public boolean containsProgress(float progress) {
      return progress >= this.getStartProgress() && progress < this.getEndProgress();
   }

   /**
    * The result has no composition or interpolators, so it covers 0 to 1 and is linear, whatever
    * this keyframe had.
    */
   public Keyframe withValues(Object startValue, Object endValue) {
      return new Keyframe(startValue, endValue);
   }

   public float getEndProgress() {
      if (this.composition == null) {
         return 1.0F;
      } else {
         if (this.endProgress == Float.MIN_VALUE) {
            Float end = this.endFrame;
            if (end == null) {
               this.endProgress = 1.0F;
            } else {
               float start = this.getStartProgress();
               // Example: composition start frame 0, 100 duration frames, start frame 25, end
               // frame 50 give a start of 0.25 and an end of 0.25 + 25 / 100 = 0.5.
               this.endProgress = start + (end - this.startFrame) / this.composition.getDurationFrames();
            }
         }

         return this.endProgress;
      }
   }

   public float getEndValueFloat() {
      if (this.endValueFloat == -3.9876458E6F) {
         // Throws ClassCastException if endValue is not a Float, and NullPointerException if it is
         // null.
         this.endValueFloat = (Float)this.endValue;
      }

      return this.endValueFloat;
   }

   public int getEndValueInt() {
      if (this.endValueInt == 784923401) {
         this.endValueInt = (Integer)this.endValue;
      }

      return this.endValueInt;
   }

   public float getStartProgress() {
      LottieComposition current = this.composition;
      if (current == null) {
         return 0.0F;
      } else {
         if (this.startProgress == Float.MIN_VALUE) {
            float frame = this.startFrame;
            float compositionStart = current.getStartFrame();
            frame -= compositionStart;
            // Offset by the composition's start frame: start frame 30 in a composition starting at
            // 10 with 80 frames gives 20 / 80 = 0.25.
            this.startProgress = frame / this.composition.getDurationFrames();
         }

         return this.startProgress;
      }
   }

   public float getStartValueFloat() {
      if (this.startValueFloat == -3.9876458E6F) {
         this.startValueFloat = (Float)this.startValue;
      }

      return this.startValueFloat;
   }

   public int getStartValueInt() {
      if (this.startValueInt == 784923401) {
         this.startValueInt = (Integer)this.startValue;
      }

      return this.startValueInt;
   }

   /**
    * True only when all three interpolators are null.
    */
   public boolean isLinear() {
      Interpolator current = this.interpolator;
      boolean linear;
      if (current == null && this.interpolatorX == null && this.interpolatorY == null) {
         linear = true;
      } else {
         linear = false;
      }

      return linear;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Keyframe{startValue=");
      builder.append(this.startValue);
      builder.append(", endValue=");
      builder.append(this.endValue);
      builder.append(", startFrame=");
      builder.append(this.startFrame);
      builder.append(", endFrame=");
      builder.append(this.endFrame);
      builder.append(", interpolator=");
      builder.append(this.interpolator);
      builder.append('}');
      return builder.toString();
   }
}
