/*
 * Receives the Google sign-in outcome for LoginActivity and turns it into a toast, a LoginEvent on
 * the default EventBus and screen handling.
 */
package com.jaldera.tagent.activity

import app.base3.CacheRecord
import app.billing2.BillingManager
import com.blankj.utilcode.util.ToastUtils
import com.component.cornerstone.SdkManager
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.LoginEvent
import org.greenrobot.eventbus.EventBus
import account.ResponseCallback

internal class LoginCallback(private val activity: LoginActivity) : ResponseCallback {
    override fun onSuccess(signBean: CacheRecord) {
            ToastUtils.showShort(R.string.log_successful)
            EventBus.getDefault().post(LoginEvent(1))
            // On success the stored callback gets onCancel, and finish then closes the screen
            // together with its loading dialog.
            LoginActivity.loginCallback?.onCancel()
        BillingManager.getInstance(activity).queryPurchasesWhenReady(null)
            activity.finish()
        }

        override fun onFailure(code: Int, error: String) {
        SdkManager.init(activity)
            ToastUtils.showShort(R.string.log_failure)
            EventBus.getDefault().post(LoginEvent(1001))
            // On failure the screen stays open with the dialog dismissed, so the user can tap
            // again.
            activity.loginDialog.dismiss()
        }

}
