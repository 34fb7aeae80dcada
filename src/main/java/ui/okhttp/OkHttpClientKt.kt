/*
 * Adds NetOkHttpInterceptor once, so repeated calls leave the interceptor list unchanged and
 * return the same builder.
 */
package ui.okhttp

import com.drake.net.interceptor.NetOkHttpInterceptor

import okhttp3.OkHttpClient

/**
 * 默认拦截器尚未添加时，将其添加到构建器
 */
fun OkHttpClient.Builder.addDefaultInterceptor(): OkHttpClient.Builder {
    if (interceptors().contains(NetOkHttpInterceptor).not())
        addInterceptor(NetOkHttpInterceptor)
    return this
}
