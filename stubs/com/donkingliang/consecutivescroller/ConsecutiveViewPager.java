// Stand-in for donkingliang ConsecutiveScroller's ConsecutiveViewPager (not served here), written from the
// app's use in act_bot_center (BotCenterAct sets its adapter and current item): a ViewPager placed in a
// ConsecutiveScrollerLayout; it adds nothing to the served androidx ViewPager.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ConsecutiveViewPager extends ViewPager {

    public ConsecutiveViewPager(Context context) {
        super(context);
    }

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
