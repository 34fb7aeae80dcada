// Stand-in for DraggableImageViewer's DraggableImageGalleryViewer (com.draggable.library is not served
// here), written from the app's calls in ImageBrowserAct: a full-screen black pager of images (loaded with
// Glide, served) with an "n/total" indicator. showImagesWithAnimator shows the list at an index (without an
// opening animation); dragging an image down by a quarter of the height, or closeWithAnimator (back), asks
// the ActionListener to close the viewer.
package com.draggable.library.extension.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.draggable.library.extension.entities.DraggableImageInfo

class DraggableImageGalleryViewer(context: Context) : FrameLayout(context) {

    interface ActionListener {
        fun closeViewer()
    }

    private var actionListener: ActionListener? = null
    private val images = ArrayList<DraggableImageInfo>()
    private val viewPager = ViewPager(context)
    private val indicator = TextView(context)

    init {
        setBackgroundColor(Color.BLACK)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            override fun isViewFromObject(view: View, any: Any) = view === any

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setOnTouchListener(DragToClose())
                Glide.with(imageView).load(images[position].originImg).into(imageView)
                container.addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showIndex(position)
            }
        })
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        indicator.setTextColor(Color.WHITE)
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    fun setActionListener(listener: ActionListener?) {
        actionListener = listener
    }

    fun showImagesWithAnimator(imageList: List<DraggableImageInfo>, index: Int = 0) {
        images.clear()
        images.addAll(imageList)
        viewPager.adapter?.notifyDataSetChanged()
        viewPager.setCurrentItem(index, false)
        showIndex(index)
    }

    /** Closes the viewer; true, as the back press is taken. */
    fun closeWithAnimator(): Boolean {
        actionListener?.closeViewer()
        return true
    }

    private fun showIndex(index: Int) {
        indicator.text = "${index + 1}/${images.size}"
        indicator.visibility = if (images.size > 1) View.VISIBLE else View.GONE
    }

    private inner class DragToClose : OnTouchListener {
        private var downY = 0f
        private var dragging = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.rawY
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = event.rawY - downY
                    if (dy > 0) {
                        dragging = true
                        view.translationY = dy
                        background.alpha = (255 * (1 - dy / height.coerceAtLeast(1))).toInt().coerceIn(0, 255)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging && view.translationY > height / 4f) {
                        actionListener?.closeViewer()
                    } else {
                        view.translationY = 0f
                        background.alpha = 255
                    }
                    dragging = false
                }
            }
            return true
        }
    }
}
