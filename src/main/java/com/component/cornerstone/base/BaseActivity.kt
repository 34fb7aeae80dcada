/*
 * Gives each activity a typed view binding, a status bar setup and a foreground flag. onCreate
 * runs onPreCreate, then the framework's onCreate, inflateBinding, setContentView with the binding
 * root, setupViews and finally initImmersionBar. So binding is set before setupViews runs, and the
 * bar is configured after the content view exists. onResume and onPause toggle the flag read by
 * isActive, and onDestroy clears the keep-screen-on flag.
 */
package com.component.cornerstone.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import res.BarMode

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned only inside onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: T
    
    // 跟踪 Activity 是否处于前台（onResume 与 onPause 之间）
    private var isActivityStarted = false

    fun requireBinding(): T {
        return binding
    }

    /**
     * 初始化 ImmersionBar，子类可重写此方法
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(BarMode.base)
            .keyboardEnable(false)
            .init()
    }

    /**
     * 检查页面或 binding 是否已失效
     * @return true 表示已失效，false 表示有效
     */
    fun isBindingInvalid(): Boolean {
        // Reports invalid as soon as the activity is finishing or destroyed, before the binding is
        // looked at.
        return isFinishing || isDestroyed || 
               binding == null || 
               binding.root == null
    }
    
    /**
     * 检查 Activity 是否处于前台
     * @return true 表示处于前台，false 表示不在前台
     */
    fun isActive(): Boolean {
        return isActivityStarted
    }

    /**
     * 设置保持屏幕常亮
     * @param keepOn true 表示保持常亮，false 表示取消常亮
     */
    fun setKeepScreenOn(keepOn: Boolean) {
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * 在 super.onCreate 之前调用，子类可以在此方法中添加额外的初始化逻辑
     * @param savedInstanceState 保存的实例状态
     */
    open fun onPreCreate(savedInstanceState: Bundle?) {
        // 默认空实现，子类可根据需要重写
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so an override cannot rely on the content view or the
        // binding yet.
        onPreCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        // 初始化 ViewBinding
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)

        // 初始化视图
        setupViews(binding, savedInstanceState)

        // 初始化 ImmersionBar
        initImmersionBar()
    }

    override fun onDestroy() {
        // 页面销毁时取消保持屏幕常亮
        setKeepScreenOn(false)
        // The keep-screen-on flag is cleared before the framework tear-down, so a page that turned
        // it on does not need to undo it itself.
        super.onDestroy()
    }

    abstract fun inflateBinding(inflater: LayoutInflater): T

    abstract fun setupViews(binding: T, savedInstanceState: Bundle?)


    override fun onPause() {
        super.onPause()
        // Cleared after super.onPause, so isActive is false from pause until the next resume.
        isActivityStarted = false
    }

    override fun onResume() {
        super.onResume()
        isActivityStarted = true
    }


}
