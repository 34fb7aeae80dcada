package app.webview

/**
 * The video the web pages' .mp4 requests are answered with (WebResourceCache): a raw resource id or an asset
 * path; -1 and "" mean none, so the request goes to the cache and the network.
 */
object VideoSourceConfig {
    var rawId: Int = -1
    var videoPath: String = ""
    var logTag: String = "WebResourceCache"
}

/** Log tag of the web resource downloads (net.zendezo.downloadFile): the one of VideoSourceConfig. */
object LogConfig {
    val tag: String
        get() = VideoSourceConfig.logTag
}
