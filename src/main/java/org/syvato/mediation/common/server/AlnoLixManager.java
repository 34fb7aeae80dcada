/*
 * Lazily created singleton that holds a shared concurrent cache map and turns an ad position id
 * into an encoded key through StringEncoder.
 */
package org.syvato.mediation.common.server;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import core.StringEncoder;

public final class AlnoLixManager {
    public static final ConcurrentMap cache = new ConcurrentHashMap();
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile AlnoLixManager instance;

    public String encodeKey(String adPositionId) {
        // Null or empty ids give a null key instead of an encoded empty string.
        if (TextUtils.isEmpty(adPositionId)) {
            return null;
        }
        return StringEncoder.encode(adPositionId);
    }

    public static AlnoLixManager getInstance() {
        if (instance == null) {
            synchronized (AlnoLixManager.class) {
                if (instance == null) {
                    instance = new AlnoLixManager();
                }
            }
        }
        return instance;
    }
}
