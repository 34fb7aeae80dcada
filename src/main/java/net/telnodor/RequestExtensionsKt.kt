package net.telnodor

import app.queue.QueueMarker

import okhttp3.Request

import tags.TagReader

/**
 * 请求标签的获取扩展
 * 读取 [QueueMarker] 标签交给 [TagReader]，结果始终为 null
 */
fun Request.getTagValue(): Any? {
    TagReader.read(tag(QueueMarker::class.java))
    return null
}
