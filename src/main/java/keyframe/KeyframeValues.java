/*
 * Mutable holder for one keyframe span's frames, values, progress bounds and duration.
 */
package keyframe;

public class KeyframeValues {
   public float duration;
   public float endFrame;
   public float endProgress;
   public Object endValue;
   public float startFrame;
   public float startProgress;
   public Object startValue;

   public float getDuration() {
      return this.duration;
   }

   public float getEndFrame() {
      return this.endFrame;
   }

   public float getEndProgress() {
      return this.endProgress;
   }

   public Object getEndValue() {
      return this.endValue;
   }

   public float getStartFrame() {
      return this.startFrame;
   }

   public float getStartProgress() {
      return this.startProgress;
   }

   public Object getStartValue() {
      return this.startValue;
   }

   /**
    * Overwrites every field and returns this same object so that it can be passed straight on;
    * anyone still holding it sees the new values.
    */
   public KeyframeValues setValues(float startFrame, float endFrame, Object startValue, Object endValue, float startProgress, float endProgress, float duration) {
      this.startFrame = startFrame;
      this.endFrame = endFrame;
      this.startValue = startValue;
      this.endValue = endValue;
      this.startProgress = startProgress;
      this.endProgress = endProgress;
      this.duration = duration;
      return this;
   }
}
