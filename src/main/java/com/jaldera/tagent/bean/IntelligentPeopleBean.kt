package com.jaldera.tagent.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 智能人物的参数实体类
 */
@Keep
data class IntelligentPeopleBean(
    val createTime: Long = 0,
    val createUser: String = "",
    var description: String = "", //智能人物描述
    var gender: Int = 0,//智能人物性别
    var icon: String = "",//智能人物头像
    var id: Int = 0,
    var imagePicture: String = "", //主图模式icon
    val intimacy: Int = 0,
    val linkVisits: Int = 0, //数字人链接访问量
    var name: String = "", //智能人物名字
    var prologue: String = "", //智能人物开场白
    var prologueAudio: String = "", //智能人物开场白音频
    var prologueVoiceId: String = "", //智能人物开场白音色id
    val type: Int = 0,
    var isMp3Playing: Boolean=false,
    var nativePictureUrl: String?=null,
    var owner: Boolean = false, //是否是自己创建的
    var isPrivate: Boolean = false,//是否是私有的
    var imagePictureDescription: String=""
) : Serializable
