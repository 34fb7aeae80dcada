package app.util3;

import app.compat.SdkGatedProvider;
import app.provider.BaseProvider;

public abstract class Defaults {

  public static final BaseProvider adInstance = new SdkGatedProvider();
}
