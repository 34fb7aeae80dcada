/*
 * Keeps a fixed-size set of pre-built ThorWebView instances behind a lazily created singleton.
 * Each view wraps its context in a MutableContextWrapper, so acquire can point it at the caller's
 * context and release can point it back at the application context. acquire takes the first filled
 * slot or builds a new view; release resets the returned view and fills the first empty slot.
 */
package app.webview

import android.content.Context
import android.content.MutableContextWrapper
import app.util.AppLog
import com.thor.web.webprocess.ThorWebView

class WebViewPool private constructor() {
    /**
     * Empty array used only as the monitor in acquire.
     */
    private val poolLock = ByteArray(0)
    private lateinit var poolStack: Array<ThorWebView?>
    /**
     * Default slot count; initPool(context, 3) replaces it and creates three views.
     */
    private var poolSize = 2

    fun createView(context: Context): ThorWebView {
        //使用 ContextWrapper 获取 WebView 对 Activity 引用的对象
        val result = ThorWebView(context)
        //设置 webview 的相关参数
        result.webChromeClient = WebViewChromeClient()
        // Both clients are created without listeners, so PageWebViewClient cancels SSL errors for
        // pooled views.
        result.webViewClient = PageWebViewClient()
        return result
    }

    fun initPool(context: Context, size: Int = poolSize) {
        poolSize = size
        AppLog.log("sPoolStack init","ThorWebViewPool")
        poolStack = arrayOfNulls(poolSize)
        //预热
        fillPool(context)
    }

    fun fillPool(context: Context) {
        for (i in 0 until poolSize) {
            poolStack[i] = createView(MutableContextWrapper(context))
        }
    }

    fun acquire(context: Context): ThorWebView {
        // A first acquire without an earlier initPool fills the pool with poolSize views before
        // taking one.
        if (!this::poolStack.isInitialized) {
            initPool(context)
        }
        synchronized(poolLock) {
            var result: ThorWebView? = null
            for (i in 0 until poolSize) {
                if (poolStack[i] != null) {
                    result = poolStack[i]
                    poolStack[i] = null
                    AppLog.log("ThorWebView from pool","ThorWebViewPool")
                    break
                }
            }
            //池中没有创建新的
            if (result == null) {
                AppLog.log("ThorWebView from create","ThorWebViewPool")
                result = createView(MutableContextWrapper(context))
            }
            //重置Context
            if (result.context is MutableContextWrapper) {
                (result.context as MutableContextWrapper).baseContext = context
            }
            return result
        }
    }
    fun release(webview: ThorWebView) {
        try {
            webview.reset()
            AppLog.log("ThorWebView is release  ","ThorWebViewPool")
            // A view whose context is not a MutableContextWrapper makes this cast throw; the
            // exception is caught below and nothing is stored.
            val context = webview.context as MutableContextWrapper
            //还原Context 避免内存泄露
            context.baseContext = webview.context.applicationContext

            val size = poolSize

            // The released view itself is not stored; a new view built on its wrapper goes into
            // the first empty slot, and nothing is added when every slot is full.
            for (i in 0 until size) {
                if (poolStack[i] == null) {
                    AppLog.log("ThorWebView start create  ","ThorWebViewPool")
                    poolStack[i] = createView(context)
                    return
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WebViewPool() }

        fun getInstance(): WebViewPool {
            return instanceHolder.value
        }
    }
}
