/*
 * Operations a header or footer can call on the hosting refresh layout. The setters return the
 * kernel, so calls can be chained.
 */
package ui.refresh2;

import android.animation.ValueAnimator;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 为了实现新的Header/Footer而设计的，一些交互接口
 * For more easily implemented Header/Footer design
 */

public interface RefreshKernel {

    /**
     * Gives access to the layout holder, whose getLayout exposes the ViewGroup.
     */
    RefreshLayoutHolder getRefreshLayout();

    RefreshKernel setStateRefreshing();

    /**
     * 创建动画
     */
    ValueAnimator createValueAnimator(int endLoose);

    RefreshKernel setRefreshListener(OnRefreshListener listener);

    /**
     * 设置 Header 拖动高度
     */
    RefreshKernel setHeaderHeight(int height,boolean smooth);

    RefreshKernel setHeaderInsets(RefreshHeader header, int offset);

    RefreshKernel setFooterNoMoreData(RefreshHeader footer, boolean b);
}
