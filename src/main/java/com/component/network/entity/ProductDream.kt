package com.component.network.entity

import java.io.Serializable

/**
 * 梦境
 */
data class ProductDream(
    val chattingMessageId: Long,
    val dreamImgUrl: String,
    val dreamImgUrlList: ArrayList<String>?,
    val dreamMsg: String,
    val flagEnable: String,
    val humanId: Int,
    val id: Long,
    val userId: Long
) : Serializable
