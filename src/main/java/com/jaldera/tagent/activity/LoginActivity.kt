/*
 * Shows a bottom-anchored sign-in sheet that starts Google sign-in and reports the outcome through
 * a callback held in the companion object. start() stores the caller's DialogCallback, then either
 * opens the screen or, for VIP users or when remote config hides login, reports onCancel at once.
 * In the screen, the close button, back and a touch outside the window all report onConfirm and
 * finish. A Google tap shows a loading dialog and hands results to LoginCallback. onActivityResult
 * must reach the sign-in helper for the flow to complete.
 */
package com.jaldera.tagent.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.bootstrap.EventTracker
import app.settings.RemoteConfig
import signin.GoogleSignInHelper
import com.component.cornerstone.SdkManager
import com.jaldera.tagent.R
import com.jaldera.tagent.view.LoadingDialog
import account.ResponseCallback

class LoginActivity : AppCompatActivity() {

    /**
     * Created in onCreate and dismissed either by finish or by LoginCallback on failure; it is
     * internal so LoginCallback can reach it.
     */
    internal lateinit var loginDialog: LoadingDialog
    private var googleSignIn: GoogleSignInHelper? = null
    /**
     * Snapshot of the companion callback, taken when this instance is constructed, so onDestroy
     * can tell whether a later start() has replaced it.
     */
    private val startCallback: DialogCallback? = loginCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // --- 窗口外观设置 ---
        val windowParams = window.attributes
        // Full width, content height and bottom gravity make the window sit as a sheet along the
        // bottom of the screen.
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.gravity = Gravity.BOTTOM
        window.attributes = windowParams

        setContentView(R.layout.pop_login)

        // 关闭按钮
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            loginCallback?.onConfirm()
            finish()
        }

        // 加载弹窗
        loginDialog = LoadingDialog(this)

        // --- 点击「使用 Google 登录」 ---
        findViewById<LinearLayout>(R.id.ll_google_login).setOnClickListener {
            // 埋点
            EventTracker.track("chillie_Login")
            // The dialog stays up until LoginCallback either finishes the screen on success or
            // dismisses the dialog on failure.
            loginDialog.show()
            // 启动 Google 登录
            signIn(this, LoginCallback(this))
        }

        // 进场动画
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)

        // --- 下方协议文案 ---
        val loginPrivateText = getString(R.string.login_private_text)
        val ss = SpannableString(loginPrivateText)

        // Both link words must appear inside the prompt text, because indexOf returns -1 when a
        // word is absent and setSpan rejects a negative start.
        val serviceIndex = loginPrivateText.indexOf(getString(R.string.service))
        val privacyIndex = loginPrivateText.indexOf(getString(R.string.privacy))

        val serviceClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) = showTermsOfService()
            // Replaces the default link look with white text and no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(android.R.color.white)
                ds.isUnderlineText = false
            }
        }
        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) = showPrivacyPolicy()
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(android.R.color.white)
                ds.isUnderlineText = false
            }
        }

        ss.setSpan(serviceClickableSpan, serviceIndex, serviceIndex + getString(R.string.service).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(privacyClickableSpan, privacyIndex, privacyIndex + getString(R.string.privacy).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val tvPrompt = findViewById<TextView>(R.id.tv_prompt)
        tvPrompt.text = ss
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans; without it the
        // spans do not respond.
        tvPrompt.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 启动 Google 登录
     */
    private fun signIn(activity: Activity, callback: ResponseCallback) {
        // The helper is built on the first tap with the web client id from remote config, and
        // later taps reuse it.
        if (googleSignIn == null) {
            val webClientId: String = RemoteConfig.instance.getGoogleLoginKey()
            googleSignIn = GoogleSignInHelper(activity, webClientId)
        }
        googleSignIn?.startSignIn(callback)
    }

    /**
     * Back is handled like the close button: the stored callback gets onConfirm before the screen
     * closes.
     */
    override fun onBackPressed() {
        loginCallback?.onConfirm()
        finish()
    }

    /**
     * Results go to the sign-in helper only once it exists, which is after the first Google tap.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 交给 Google 登录处理
        googleSignIn?.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        // The isInitialized check lets finish run before onCreate has assigned the dialog without
        // touching an uninitialized property.
        if (::loginDialog.isInitialized && loginDialog.isShowing) {
            loginDialog.dismiss()
        }
        super.finish()
    }

    override fun onDestroy() {
        // Drop the stored callback once this screen is gone, unless a newer start() replaced it.
        if (isFinishing && loginCallback === startCallback) {
            loginCallback = null
        }
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the down event checks the bounds; an outside touch reports onConfirm and finishes,
        // and the event is still dispatched normally.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(currentFocus, ev)) {
                loginCallback?.onConfirm()
                finish()
            }
            return super.dispatchTouchEvent(ev)
        }
        // Other actions follow the default Activity dispatch: the window first, then onTouchEvent
        // if nothing consumed the event.
        return if (window.superDispatchTouchEvent(ev)) true else onTouchEvent(ev)
    }

    // 触摸点是否落在窗口范围之外
    private fun isTouchOutside(v: View?, ev: MotionEvent): Boolean {
        // Compares the touch position, which is relative to this window, with the decor view's
        // rectangle, and edges count as outside. For example, with a decor view at (0, 0) that is
        // 1080 by 600, touches at y = 600 and y = 700 are both outside.
        val location = intArrayOf(0, 0)
        window.decorView.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val right = left + window.decorView.width
        val bottom = top + window.decorView.height
        return (ev.x <= left || ev.x >= right || ev.y <= top || ev.y >= bottom)
    }

    private fun showPrivacyPolicy() {
        WebViewActivity.open(this, "https://policy.example/privacy-policy")
    }

    private fun showTermsOfService() {
        WebViewActivity.open(this, "https://policy.example/terms-of-service")
    }

    // 非会员且远程配置允许时才打开登录页，否则直接回调
    private fun startLogin(activity: Activity, callback: DialogCallback?) {
        // VIP users, or a remote config that hides login, get onCancel at once and no screen
        // opens, while the callback set by start() stays stored.
        if (SdkManager.isVip() || !RemoteConfig.instance.isShowLogin()) {
            callback?.onCancel()
        } else {
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
        }
    }

    companion object {
        /**
         * Shared by all instances: start sets it, the screen and LoginCallback read it, and
         * onDestroy clears it only while it is still the one this screen started with.
         */
        var loginCallback: DialogCallback? = null

        fun start(activity: Activity, callback: DialogCallback?) {
            // Stored before startLogin so that the screen, which the system creates later, can
            // find it.
            loginCallback = callback
            LoginActivity().startLogin(activity, callback)
        }
    }
}
