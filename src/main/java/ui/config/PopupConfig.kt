package ui.config

import r.PopupStyle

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
    var isVisible: Boolean = true,                           // 可见性
    var widthRatio: Float = 0.8f,                            // 宽度占屏幕的比例（0 自适应，1 铺满）
    var heightRatio: Float = 0.0f,                           // 高度占屏幕的比例（0 自适应，1 铺满）
    var themeResId: Int = 0,                                 // 主题
    var canceledOnTouchOutside: Boolean = true               // 点击外部是否关闭
)
