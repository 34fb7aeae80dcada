/*
 * Restyles the custom tab views of the tabLayout in ViewPopupwindowChatMuseListBinding whenever
 * ViewPager2 selects a page. The tab whose position matches gets the selected look, and every
 * other tab gets the unselected one. Only onPageSelected does any work, and a negative position is
 * ignored. Custom views are cast to LinearLayout and searched for a TextView with id tatTitleTv,
 * and tabs without them are skipped.
 */
package com.jaldera.report

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.component.cornerstone.AppHolder
import com.jaldera.tagent.R
import com.jaldera.tagent.databinding.ViewPopupwindowChatMuseListBinding

class MusePageChangeCallback(val binding: ViewPopupwindowChatMuseListBinding) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }

    override fun onPageSelected(position: Int) {
        if (position < 0) {
            return
        }
        //1.设置tabLayout选中后效果
        val tabCount = binding.tabLayout.tabCount
        // The range includes tabCount. getTabAt returns null there, and the null check skips that
        // index.
        for (i in 0..tabCount) {
            val tabAt = binding.tabLayout.getTabAt(i)
            val customView = tabAt?.customView as? LinearLayout?
            if (tabAt != null) {
                //2.设置tabStyle
                if (tabAt.position == position) {
                    //选中
                    customView?.findViewById<TextView>(R.id.tatTitleTv)?.apply {
                        setTextColor(AppHolder.application.resources.getColor(R.color.black))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        setTypeface(Typeface.DEFAULT_BOLD)
                    }
                    customView?.setBackgroundResource(R.drawable.shape_gradient_submit_r14)
                } else {
                    //未选中
                    customView?.findViewById<TextView>(R.id.tatTitleTv)?.apply {
                        // Unselected style is a regular 12dp title in the faded main text colour
                        // on a flat colour background.
                        setTextColor(AppHolder.application.resources.getColor(R.color.main_text_color_tm_50))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        setTypeface(Typeface.DEFAULT)
                    }
                    customView?.setBackgroundResource(R.color._262f4c)
                }
            }
        }
    }
}
