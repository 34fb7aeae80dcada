/*
 * Downloads url into file with a blocking GET, so it must run off the main thread. It builds a
 * fresh OkHttpClient with a 15 s connect timeout and 30 s read and write timeouts, and runs the
 * call through FirebasePerfOkHttpClient. Every failure is logged rather than thrown, so callers
 * get no result and must check the file.
 */
package net.zendezo

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import app.webview.LogConfig

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import app.util.AppLog

/**
 * 下载文件的同步方法（线程阻塞）
 * 建议写在线程中
 * 
 * @param url 下载链接
 * @param headers 下载请求头
 * @param file 文件保存位置
 */
fun downloadFile(url: String, headers: Map<String, String>, file: File) {
    val builder = Request.Builder()
        .apply {
            // Each map entry becomes one header, added before the URL is set.
            if (headers.isNotEmpty()){
                headers.entries.forEach {
                    addHeader(it.key, it.value)
                }
            }
        }

    val request: Request = builder.url(url)
        .get()
        .build()
    // 这里使用下载的client
    val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    // 同步 请求数据
    val call = client.newCall(request)
    // Errors from execute itself, such as connection failures or timeouts, reach the outer catch
    // and leave the file untouched.
    try {
        val costStartTime = System.currentTimeMillis()
        val response = FirebasePerfOkHttpClient.execute(call)
        // A status outside 200..299, such as 404, is logged with its code and returns before the
        // file is opened.
        if (!response.isSuccessful) {
            AppLog.log("下载失败 -->ERROR_CODE_HTTP_RESPONSE_FAIL " + response.code, LogConfig.tag)
            return
        }
        // 读取数据
        var istream: FileOutputStream? = null
        var responseBytesStream: InputStream? = null
        try {
            responseBytesStream = response.body!!.byteStream()
            response.body!!.contentLength()
            // Reads in 2048-byte chunks and writes only readSize bytes each time; for example, a
            // 5000-byte body is written as 2048, 2048 and 904.
            val bytes = ByteArray(2048)
            var readSize: Int
            // 输出流
            istream = FileOutputStream(file)
            while ((responseBytesStream.read(bytes).also { readSize = it }) != -1) {
                // 下载中
                istream.write(bytes, 0, readSize)
            }
            istream.flush()

            // 下载完成
            AppLog.log("" + response, LogConfig.tag)
            AppLog.log("本次下载耗时：" + (System.currentTimeMillis() - costStartTime), LogConfig.tag)
        } catch (e: Exception) {
            AppLog.log("下载失败 --> exception on requestSync get null", LogConfig.tag)
            // A read or write failure deletes the partly written file.
            file.delete()
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (responseBytesStream != null) {
                try {
                    responseBytesStream.close()
                } catch (ex: IOException) {
                }
            }
            if (istream != null) {
                try {
                    istream.close()
                } catch (ex: IOException) {
                }
            }
        }
    } catch (e: Exception) {
        AppLog.log("下载失败 -->exception on requestSync: ${e.message}", LogConfig.tag)
    }
}
