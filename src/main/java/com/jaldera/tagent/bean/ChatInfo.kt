/*
 * One chat message that extends BaseObservable and is Serializable; checked and visibility are
 * mutable selection state held beside the message data.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import java.io.Serializable

@Keep
data class ChatInfo(
    var messageContent: String = "",
    val messageTime: Long = 0L,
    var role: Int = 1,              //角色 1 用户自己  2 Agent
    var contentType: Int = 1,       //消息类型(文本),
    var avatar: String = "",        //消息提供者头像
    var id: Long = 0L,              //消息ID,
    var checked: Boolean = false,       //是否被选中
    var visibility: Boolean = false,    //是否显示选择按钮
    val sessionDuration: Long = 0L,     //音频时长
    val messageType: Int = 1,          //1 普通消息 11 VIP消息
    var isOpenWhenDream: Boolean = false, //true则为模拟的消息  false为系统抛出
    var mixedUserContent:String?= null //混合内容字段
) : BaseObservable(), Serializable {
    /**
     * Recomputed on each read, so it is true only while role is 1, the user's own message; role 2
     * or any other value gives false.
     */
    val isSelf get() = role == 1
}
