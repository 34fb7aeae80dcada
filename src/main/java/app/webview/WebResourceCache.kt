/*
 * Serves WebView requests from local data: mp4 requests can be swapped for a configured raw
 * resource or asset, and other requests are downloaded once into a web_cache directory and then
 * answered from that file. Files are named by the MD5 hex of the URL, with a success- prefix on
 * the file that is served. getFileExtension feeds both getMimeType and isCacheable, and the MIME
 * type decides the video branch and whether a cached file may be returned.
 */
package app.webview

import android.content.Context
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.util.AppLog
import app.util.CacheDirectories
import kotlinx.coroutines.runBlocking
import net.zendezo.downloadFile
import okio.ByteString.Companion.encodeUtf8
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

object WebResourceCache {
    /**
     * 判断是否使用 webview缓存功能
     *
     * @param request 网络请求
     * @return 有本地视频或本地缓存时返回对应的响应，否则 null
     */
    fun interceptRequest(context: Context, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        val mimeTypeMap = getMimeType(url)
        val isVideo = "video/mp4" == mimeTypeMap
        if ((VideoSourceConfig.rawId != -1 || VideoSourceConfig.videoPath.isNotEmpty()) && isVideo) {
            AppLog.log("mVideoPath == ${VideoSourceConfig.videoPath}  mRawId == ${VideoSourceConfig.rawId}",VideoSourceConfig.logTag)
            try {
                val inputStream: InputStream? = when {
                    // rawId is checked first, so it wins when both rawId and videoPath are set.
                    VideoSourceConfig.rawId != -1 -> context.resources.openRawResource(VideoSourceConfig.rawId)
                    VideoSourceConfig.videoPath.isNotEmpty() -> context.assets.open(VideoSourceConfig.videoPath)
                    else -> null
                }
                inputStream?.let {
                    AppLog.log(
                        "$mimeTypeMap 存在$mimeTypeMap 本地视频文件,替换视频资源",
                        VideoSourceConfig.logTag)
                    return WebResourceResponse(mimeTypeMap, "UTF-8", it).apply {
                        // The wildcard CORS header lets pages from any origin read the substituted
                        // response.
                        responseHeaders = mapOf("access-control-allow-origin" to "*")
                    }
                }
                return null
            } catch (e: Exception) {
                // If opening the source fails, control falls through to the final return null.
                e.printStackTrace()
            }
        } else {
            val catchPath =
                "${CacheDirectories.getCacheDirectory(context, "web_cache")}${File.separator}"
            AppLog.log("url --> $url   ${url.encodeUtf8().md5().hex()}", VideoSourceConfig.logTag)
            // The name depends only on the URL, so repeated requests for the same URL reuse one
            // file whatever their headers.
            val successFile = File("${catchPath}success-${url.encodeUtf8().md5().hex()}")
            if (!successFile.exists() || !successFile.isFile) {
                val file = File("${catchPath}${url.encodeUtf8().md5().hex()}")
                // runBlocking holds the request's thread until downloadFile returns.
                runBlocking {
                    try {
                        downloadFile(url, request.requestHeaders, successFile)
                    } catch (e: Exception) {
                        AppLog.log("发生异常删除文件", VideoSourceConfig.logTag)
                        // On an exception both names are deleted, so nothing left by the failed
                        // attempt is found on the next request.
                        file.delete()
                        successFile.delete()
                        e.printStackTrace()
                    }
                }
            }
            if (mimeTypeMap != "*/*" && successFile.exists() && successFile.isFile && successFile.length() > 0) {
                AppLog.log(
                    "$mimeTypeMap 存在 $mimeTypeMap 缓存文件,替换资源",
                    VideoSourceConfig.logTag
                )
                return WebResourceResponse(
                    mimeTypeMap,
                    "UTF-8", BufferedInputStream(FileInputStream(successFile))
                ).apply {
                    responseHeaders = mapOf("access-control-allow-origin" to "*")
                }
            }
        }
        return null
    }

    /**
     * 获取URL文件类型
     *
     * @param url 网络地址
     * @return 返回 文件扩展名
     */
    fun getFileExtension(url: String): String {
        try {
            // Blank input and the literal text null give an empty extension, as does a thrown
            // exception.
            if (url.isNotBlank() && url != "null") {
                return MimeTypeMap.getFileExtensionFromUrl(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取网络MimeTypeMap
     *
     * @param url 网络地址
     * @return 返回 类型
     */
    fun getMimeType(url: String): String {
        try {
            val fileExtension = getFileExtension(url)
            if (fileExtension.isNotBlank() && fileExtension != "null") {
                if (fileExtension == "json") {
                    return "application/json";
                }
                return MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(fileExtension) ?: "*/*"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "*/*"
    }

    /**
     * 判断文件是否可以缓存到本地
     *
     * @param request 网络请求
     * @return 如果可以缓存返回true 否则 false
     */
    fun isCacheable(request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        val fileExtension = getFileExtension(url)
        // The comparison is case-sensitive, so a URL ending in .PNG is not cacheable while one
        // ending in .png is.
        return fileExtension == "ico" || fileExtension == "bmp" || fileExtension == "gif" || fileExtension == "jpeg" || fileExtension == "jpg" || fileExtension == "png"
                || fileExtension == "svg" || fileExtension == "webp" || fileExtension == "css" || fileExtension == "json"
                || fileExtension == "eot" || fileExtension == "js" || fileExtension == "otf"
                || fileExtension == "ttf" || fileExtension == "woff" || fileExtension == "mp4" || fileExtension == "m3u8"
    }
}
