package com.jaldera.vip

import android.app.Activity
import android.app.Application
import android.content.Context
import app.billing2.BillingManager
import app.billing2.StateListener
import app.settings.RemoteConfig
import com.component.cornerstone.SdkManager
import com.jaldera.tagent.activity.DialogCallback
import com.jaldera.tagent.activity.LoginActivity
import com.jaldera.vip.activity.VipActivity
import com.jaldera.vip.activity.WalletActivity

/**
 * The paid (VIP) state and the VIP gates of the screens, over the billing module: BillingManager and its
 * state (app.billing2.RecordUri), fed by Play purchases, the server check and redeemed codes.
 * The remote switch is_vip turns the VIP offer on; while it is on, a gated use by a user who has not paid
 * opens the VIP page instead of going on.
 */
object VipManager {

    /** Kotlin callers reach the object as VipManager.instance as well. */
    val instance: VipManager
        get() = this

    private lateinit var application: Application

    /** The energy tokens handed out for uses still in progress (the gates hand out none: paid uses cost no energy). */
    private val tokenTypes = mutableSetOf<String>()

    private fun manager(context: Context? = null): BillingManager =
        BillingManager.getInstance(context ?: application)

    /**
     * Starts the billing module: connects Play Billing (and restores what was bought) and points it at the
     * billing server (remote key billing_url). No app key and no signing key are set here: the server's
     * answers stay unsigned requests' answers.
     */
    fun initSdk(application: Application) {
        this.application = application
        manager(application).initWithOptions(
            "", "", RemoteConfig.instance.getString("billing_url", "https://billing.app.example"), "",
            true, true, null
        )
    }

    /** Paid, and the paid time has not run out. */
    fun isPaid(): Boolean = manager().observable.isPaid()

    /** The VIP offer is on and the user has not paid: a gated use goes to the VIP page. */
    fun needVip(context: Context): Boolean = RemoteConfig.instance.isVip() && !manager(context).observable.isPaid()

    /** Opens the VIP (subscription) page; from names the entry ("chat", "call", "find", ...). */
    fun openVipPage(activity: Activity, from: String) {
        VipActivity.start(activity, from)
    }

    /** The picture entry of a chat: open to paid users (or with the offer off), else the VIP page. */
    fun showImageEntry(activity: Activity, onAllowed: (String) -> Unit) {
        if (needVip(activity)) {
            openVipPage(activity, "picture")
        } else {
            onAllowed("picture")
        }
    }

    /**
     * A use that costs energy (a dream picture once the free ones are spent): paid users go on without spending
     * energy (no token), others are sent to the VIP page.
     */
    fun checkEnergyAndRun(activity: Activity, onAllowed: (String?) -> Unit) {
        if (needVip(activity)) {
            openVipPage(activity, "dream")
        } else {
            onAllowed(null)
        }
    }

    /** The use a token paid for is done. */
    fun removeTokenType(tokenType: String?) {
        if (tokenType != null) {
            tokenTypes.remove(tokenType)
        }
    }

    /** A paid state whose time has run out (and does not renew) becomes unpaid. */
    fun resetIfExpired() {
        val state = manager().observable
        if (state.status == 1 && !state.isPaid()) {
            state.update(0, false, 0)
        }
    }

    /** Whether the VIP entry (the subscription offer) is shown. */
    fun shouldShowAds(context: Context): Boolean = needVip(context)

    /** Signed in with an account, or paid. */
    fun isLoggedInOrVip(context: Context): Boolean = SdkManager.isVip() || manager(context).observable.isPaid()

    /** Opens the VIP page, after sign-in when needLogin is set (the sign-in sheet answers onCancel once signed in). */
    fun requireLoginForSubscribe(activity: Activity, from: String, needLogin: Boolean = false) {
        if (!needLogin) {
            openVipPage(activity, from)
            return
        }
        LoginActivity.start(activity, object : DialogCallback {
            override fun onCancel() {
                openVipPage(activity, from)
            }

            override fun onConfirm() {
            }
        })
    }

    /** Opens the wallet (in-app purchases) page, after sign-in when needLogin is set. */
    fun requireLoginForPurchase(activity: Activity, from: String, needLogin: Boolean) {
        if (!needLogin) {
            WalletActivity.start(activity)
            return
        }
        LoginActivity.start(activity, object : DialogCallback {
            override fun onCancel() {
                WalletActivity.start(activity)
            }

            override fun onConfirm() {
            }
        })
    }

    /** Tells the listener of every change of the paid state (on the main thread). */
    fun addListener(context: Context, listener: StateListener) {
        manager(context).addStateListener(listener)
    }

    fun removeListener(listener: StateListener) {
        manager().removeStateListener(listener)
    }
}
