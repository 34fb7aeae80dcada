/*
 * Builds a per-app key prefix from the package name, an underscore and a suffix decoded once at
 * class load, e.g. package com.example.app gives "com.example.app_" followed by that suffix.
 */
package ads.util;

import android.content.Context;

public abstract class KeyPrefix {
    public static final String keySuffix = StringDecoder.decode(new byte[]{});

    public static String getPackagePrefix(final Context context) {
        return context.getPackageName() + "_" + KeyPrefix.keySuffix;
    }
}
