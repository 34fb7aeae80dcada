/*
 * Immutable set of three startup flags, built through the nested Builder, which defaults logging
 * and tracking on and debug off. The constructor copies the builder's values through its static
 * getters, so later changes to a builder do not affect an InitConfig already built from it.
 * toString renders each flag as 1 or 0 after a decoded label and ends with a closing brace.
 */
package startup;

import app.broadcast.StringDecoder;
import app.util.XorCodec;

public class InitConfig {
  public final boolean enableLogging;
  public final boolean enableTracking;
  public final boolean enableDebug;

  public InitConfig(Builder builder) {
    enableLogging = Builder.getEnableLogging(builder);
    enableTracking = Builder.getEnableTracking(builder);
    enableDebug = Builder.getEnableDebug(builder);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    XorCodec decoder = StringDecoder.decoder;
    builder.append(
        decoder.xorToString(new byte[]{}, new byte[]{}))
        .append(enableLogging ? 1 : 0)
        .append(
            decoder.xorToString(new byte[]{}, new byte[]{}))
        .append(enableTracking ? 1 : 0)
        .append(
            decoder.xorToString(new byte[]{}, new byte[]{}))
        .append(enableDebug ? 1 : 0)
        .append('}');
    return builder.toString();
  }

  /**
   * Each setter returns the builder so calls can be chained. build can be called more than once,
   * and each call gives a new InitConfig holding the values the builder has at that moment.
   */
  public static class Builder {
    public boolean enableLogging = true;
    public boolean enableTracking = true;
    public boolean enableDebug = false;

    public static boolean getEnableDebug(Builder builder) {
      return builder.enableDebug;
    }

    public static boolean getEnableLogging(Builder builder) {
      return builder.enableLogging;
    }

    public static boolean getEnableTracking(Builder builder) {
      return builder.enableTracking;
    }

    public InitConfig build() {
      return new InitConfig(this);
    }

    public Builder setEnableDebug(boolean b) {
      enableDebug = b;
      return this;
    }

    public Builder setEnableLogging(boolean b) {
      enableLogging = b;
      return this;
    }

    public Builder setEnableTracking(boolean b) {
      enableTracking = b;
      return this;
    }
  }
}
