/*
 * ViewPager whose swipe paging can be switched off through the public scrollable flag, which
 * defaults to true.
 */
package com.jaldera.tagent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public boolean scrollable = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrollable false, both handlers return false. Touches then reach the children and
        // drags never change pages, while page changes made from code do not go through these
        // handlers.
        return scrollable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable ? super.onTouchEvent(ev) : false;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
