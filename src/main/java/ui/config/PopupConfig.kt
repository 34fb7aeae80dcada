package ui.config

import popup.PopupStyle

/**
 * 悬浮窗配置类
 * 封装悬浮窗的所有配置参数
 */
class PopupConfig(
    var gravity: Int = PopupStyle.DEFAULT_GRAVITY,           // 窗口对齐方式
    var alpha: Float = 0.0f,                                 // 透明度
    var scale: Float = 0.0f,                                 // 缩放大小
    var elevation: Float = 0.0f,                             // 海拔高度（用于阴影）
    var padding: Int = 17,                                   // 内边距
    var isCancelable: Boolean = true,                        // 是否可取消
    var isVisible: Boolean = true                            // 可见性
)
