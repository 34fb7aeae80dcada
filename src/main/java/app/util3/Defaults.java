/*
 * Holds one shared PlatformImplementations instance, an SdkGatedProvider created when the class is
 * loaded.
 */
package app.util3;

import app.compat.SdkGatedProvider;
import kotlin.internal.PlatformImplementations;

public abstract class Defaults {

  public static final PlatformImplementations adInstance = new SdkGatedProvider();
}
