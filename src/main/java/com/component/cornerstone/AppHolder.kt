/*
 * Holds the process-wide Application; it must be assigned before the first read, or access throws.
 */
package com.component.cornerstone

import android.app.Application

object AppHolder {
    /**
     * 全局Application实例
     */
    @JvmStatic
    lateinit var application: Application
}
