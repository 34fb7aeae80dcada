/*
 * Load request that carries the listener receiving its load result.
 */
package app.brimevik;

import ads.AdConfigBase;

public final class BrimeVikRequest extends AdConfigBase {
    public volatile BrimeVikListener listener;
}
