/*
 * Wraps an account SDK behind one object. init starts a dispatcher and clears the initializing
 * flag on either outcome, and awaitLogin turns those callbacks into a suspending Boolean. The
 * sign-in, VIP, logout and session helpers delegate to Escaper, and logout and refreshSession show
 * a toast and post LoginEvent(1001) on EventBus on success.
 */
package com.component.cornerstone

import account.Escaper
import account.RequestListener
import account.ResponseCallback
import account.Session
import account.SessionListener
import android.content.Context
import android.os.Bundle
import app.callback.LoadListener
import com.blankj.utilcode.util.ToastUtils
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.LoginEvent
import env.Environment
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import app.base3.CacheRecord
import app.settings.RemoteConfig
import kotlin.coroutines.resume

object SdkManager {

    /**
     * Volatile so other threads see the value set by init and cleared in a response callback.
     */
    @Volatile
    var initializing = false

    /**
     * 初始化SDK
     * @param context 上下文
     * @param success 成功回调，参数为CacheRecord实例
     * @param failure 失败回调，参数为错误码和错误信息
     */
    fun init(context: Context, success: ((CacheRecord?) -> Unit)? = null, failure: ((Int, String?) -> Unit)? = null) {
        initializing = true

        RequestListener.Dispatcher2.create(context, 11)?.setCallback(object : ResponseCallback {
            override fun onSuccess(record: CacheRecord?) {
                // The caller's callback runs before the flag is cleared, so code inside it still
                // sees initializing as true.
                success?.invoke(record)
                initializing = false
            }

            override fun onFailure(code: Int, desc: String?) {
                failure?.invoke(code, desc)
                initializing = false
            }
        })

    }

    // 发起会话请求
    fun requestRefresh() {
        Session(Environment, RemoteConfig.instance.getAccountUrl())
            .config(AppConfig())
            .listener(object : SessionListener {
                override fun onEvent(errorCode: Int, errorMsg: Bundle?) {

                }
            }).start()
    }


    fun getString(key: String): String {
        return Escaper.getString(key)
    }

    //退出登录
    fun logout() {
        Escaper.logout(object : LoadListener<String> {
            override fun onSuccess(url: String) {
                ToastUtils.showShort(R.string.out_log_successful)
                EventBus.getDefault().post(LoginEvent(1001))
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                ToastUtils.showShort(R.string.out_log_failure)
            }
        })
    }

    /**
     * Shows the same toasts and posts the same LoginEvent(1001) as logout.
     */
    fun refreshSession() {
        Escaper.refreshSession(object : LoadListener<String> {
            override fun onSuccess(url: String) {
                ToastUtils.showShort(R.string.out_log_successful)
                EventBus.getDefault().post(LoginEvent(1001))
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                ToastUtils.showShort(R.string.out_log_failure)
            }
        })
    }

    // 是否登录
    fun isSignedIn(): Boolean {
        // A null answer from Escaper counts as signed out.
        return Escaper.isLoggedIn() ?: false
    }

    // 是否是会员
    fun isVip(): Boolean {
        val userInfo = getUserInfo()
        // Requires a logged-in answer of exactly true and a cached user with status 3 or 14; a
        // null user gives false.
        return Escaper.isLoggedIn() == true && (userInfo?.status == 3 || userInfo?.status == 14)
    }

    // 挂起登录
    suspend fun awaitLogin() = suspendCancellableCoroutine<Boolean> { continuation ->
        init(
            AppHolder.application, {
                // The isActive checks keep a cancelled coroutine from being resumed; failure
                // resumes with false, so the error code is dropped.
                if (continuation.isActive) continuation.resume(true)
            },
            { code, message ->
                if (continuation.isActive) continuation.resume(false)

            },

            )
    }


    fun getUserInfo(): CacheRecord? {
        return Escaper.currentUser()
    }
}
