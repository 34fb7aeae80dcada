/*
 * Singleton network client that creates each service interface through the base class's
 * createService and supplies the base URL, session check and cookie the base class requests.
 */
package com.jaldera.net

import app.settings.RemoteConfig
import com.component.cornerstone.SdkManager
import com.component.network.base.BaseApiClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient

/**
 * 网络层单例，懒加载创建各服务接口实例。
 */
object ApiClient : BaseApiClient() {

    /**
     * Each lazy property calls createService on first read and reuses that instance afterwards.
     */
    val apiService: ApiService by lazy { createService(ApiService::class.java) }

    val agentServiceApi: CreateAgentServiceApi by lazy { createService(CreateAgentServiceApi::class.java) }

    val baseApi: ChatApi by lazy { createService(ChatApi::class.java) }

    val fileUploadServiceApi: FileUploadServiceApi by lazy { createService(FileUploadServiceApi::class.java) }

    override fun getBaseUrl(): String = RemoteConfig.instance.getBaseUrl()
    /**
     * runBlocking blocks the calling thread until awaitLogin returns.
     */
    fun checkTokenValid(): Boolean =runBlocking{ SdkManager.awaitLogin()}
    /**
     * The blocking login wait runs only when isSignedIn returns false.
     */
    override fun hasSession() = SdkManager.isSignedIn() || checkTokenValid()
    override fun getCookie(): String = SdkManager.getString("").orEmpty()
    override fun configureClient(builder: OkHttpClient.Builder) {}
}
