/*
 * Load request that carries the business listener; startLoadAd sets it, and the load manager reads
 * it for mediation and for internal results.
 */
package org.syvato.mediation.mediation.brimeVikAd;

import org.syvato.mediation.mediation.basic.common.AdRequest2;

/**
 * 激励插屏广告请求
 */
public final class BrimeVikRequest extends AdRequest2 {

    BrimeVikBusinessListener businessListener;

}
