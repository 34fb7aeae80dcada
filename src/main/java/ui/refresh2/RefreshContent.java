package ui.refresh2;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;

/**
 * 封装内容视图数据
 * Encapsulate content view data
 */

public interface RefreshContent {
    /**
     * 获取视图
     * The view is obtained
     * @return 内容视图<br> The content view
     */
    View getView();

    /**
     * 获取滚动视图
     * Get the scroll view
     * @return 内容视图<br>The content view
     */
    View getContentView();

    /**
     * 触发视图的 OnInterceptTouch 事件
     * Trigger view OnInterceptTouch event
     */
    void onInterceptTouch(MotionEvent ev);

    /**
     * 滚动内容<br>Scroll the content
     */
    void onContentScroll(int scrollX, int scrollY, int oldScrollY);

    void onContentLayout(RefreshKernel mKernel,View header,View footer);

    void setEnableLoadMore(boolean enabled);

    void setOnMultiPurposeListener(OnMultiListener listener);

    boolean isEnableRefresh();

    boolean isTransitioning();

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdate(int headerHeight);
}
