package app.ads5

import android.content.Context
import ad.preload.AdSdk
import app.ad.AgentInterstitial
import app.ad.CallInterstitial
import app.ad.ChatInterstitial
import app.ad.DreamInterstitial
import app.ad.PictureInterstitial
import app.ad.SmartInterstitial
import com.component.cornerstone.AppHolder
import org.syvato.api.AdListener2
import org.syvato.api.InterstitialManager

/**
 * The app's side of the ad SDK: its interstitial placements (app.ad.*Interstitial) go into the
 * cloud defaults, then the SDK starts (AdSdk.init2). JaldeRaApp starts it with the application,
 * MainActivity again without a context (the SDK's own init runs once).
 */
object AdManager {
    private val placements = listOf(
        AgentInterstitial.instance, CallInterstitial.instance, ChatInterstitial.instance,
        DreamInterstitial.instance, PictureInterstitial.instance, SmartInterstitial.instance
    )

    fun initAds(context: Context) {
        placements.forEach { it.putParams(null) }
        AdSdk.init2(context)
    }

    fun initAds() {
        initAds(AppHolder.application)
    }

    /** Shows the call placement's interstitial; onDone runs when it closes or none could be shown. */
    fun showCallInterstitial(onDone: () -> Unit) {
        InterstitialManager.getInstance().showOrLoad(CallInterstitial.instance.placementKey(), object : AdListener2() {
            override fun onAdClosed(unitId: String?) {
                onDone()
            }

            override fun onAdFailed() {
                onDone()
            }
        })
    }
}
