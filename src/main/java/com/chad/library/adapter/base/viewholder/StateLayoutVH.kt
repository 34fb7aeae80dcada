/*
 * Provides a RecyclerView holder whose item view is a full-size FrameLayout hosting one swappable
 * state view. Both the constructor and az go through bz, which detaches the view from its old
 * parent, gives it centered wrap-content params if it has none, and makes it the only child.
 */
package com.chad.library.adapter.base.viewholder

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

internal class StateLayoutVH(
    parent: ViewGroup,
    layout: View?,
    val az: FrameLayout = FrameLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        bz(this, layout)
    },
) : RecyclerView.ViewHolder(az) {

    /** 替换状态视图 */
    fun az(layoutView: View?) {
        bz(az, layoutView)
    }

    companion object {

        /** 在容器里更换视图 */
        private fun bz(container: ViewGroup, target: View?) {
            // 视图为空时清空容器
            if (target == null) {
                // A null view leaves the container empty rather than keeping the previous state
                // view.
                container.removeAllViews()
                return
            }

            val senseParent = target.parent
            // 去掉其父级
            if (senseParent is ViewGroup) {
                // addView throws if the child still has a parent, so detaching first lets a view
                // move between containers.
                senseParent.removeView(target)
            }

            // 如果没有布局参数
            if (target.layoutParams == null) {
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                )
                layoutParams.gravity = Gravity.CENTER
                target.layoutParams = layoutParams
            }

            // 清空容器并添加
            container.removeAllViews()
            container.addView(target)
        }
    }
}
