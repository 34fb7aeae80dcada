/*
 * Starts the SDK in the startup package for the given Android context with a fixed config: logging
 * and tracking on, debug off.
 */
package app.init;

import android.content.Context;

import startup.InitConfig;

public final class SdkInitializer {

    public static final SdkInitializer INSTANCE = new SdkInitializer();

    public final static void initialize(Context context) {
        InitConfig config = new InitConfig.Builder()
                .setEnableLogging(true)
                .setEnableTracking(true)
                .setEnableDebug(false)
                .build();

        // Delegates to the class of the same name in the startup package. INSTANCE here holds no
        // state.
        startup.SdkInitializer.init(context, config);

    }

}
