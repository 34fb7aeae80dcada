/*
 * Mutable float width and height pair, 1 by 1 when no size is given.
 */
package keyframe;

public class SizeF {
   public float height;
   public float width;

   public SizeF() {
      this(1.0F, 1.0F);
   }

   public SizeF(float width, float height) {
      this.width = width;
      this.height = height;
   }

   /**
    * Exact float comparison, so sizes that differ only by rounding do not match.
    */
   public boolean equalsSize(float width, float height) {
      return this.width == width && this.height == height;
   }

   public float getHeight() {
      return this.height;
   }

   public float getWidth() {
      return this.width;
   }

   public void setSize(float width, float height) {
      this.width = width;
      this.height = height;
   }

   /**
    * Width, then x, then height, for example 2.0x3.0.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.getWidth());
      builder.append("x");
      builder.append(this.getHeight());
      return builder.toString();
   }
}
