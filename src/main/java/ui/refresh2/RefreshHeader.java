package ui.refresh2;

import android.view.View;

import listener.DnsResolver;

/**
 * 定义下拉刷新或者上拉加载的内容样式<br>
 * Define the content style of pull-down refresh or pull-up loading
 */
public interface RefreshHeader extends DnsResolver {


    /**
     * 获取样式
     * Get the spinner style
     */
    com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle();

    /**
     * 获取视图，作为Header或者Footer增加到RefreshLayout内
     * Get the view as a Header or Footer added to the RefreshLayout
     */
    View getView();


    /**
     * 处理手指拖动
     * Handle finger drag
     * @param isDragging     Whether the finger is dragging
     * @param percent        百分比 / Percentage
     * @param offset         位置 / Position
     * @param headerHeight   Header的高度
     * @param maxDragHeight  最大拖动高度
     */
     void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    /**
     * 在手指松开正在释放时执行<br>
     * Executed when the finger is released
     * @param layout         RefreshLayout
     * @param headerHeight   Header标准高度
     * @param maxDragHeight  最大拖动高度
     */
     void onPullDownReleased(RefreshLayoutHolder layout, int headerHeight, int maxDragHeight);
    /**
     * 在手指松开正在释放时执行<br>
     * Executed while the finger is released
     * @param layout         RefreshLayout
     * @param footerHeight   Footer标准高度
     * @param maxDragHeight  最大拖动高度
     */
     void onPullUpReleased(RefreshLayoutHolder layout, int footerHeight, int maxDragHeight);

    /**
     * Handle a drag change with its percentage, offset and range
     */
     void onDragChanged(float percent, int offset, int range);

    /**
     * @param layout         RefreshKernel
     * @param headerHeight   Header标准高度
     * @param maxDragHeight  最大拖动高度
     */
     void onStartAnimator(RefreshKernel layout, int headerHeight, int maxDragHeight);

    /**
     * 正在刷新完成<br>
     * The refresh is complete
     * @param layout   RefreshLayout
     * @param success 数据是否成功刷新或加载<br>
     * Whether the data is successfully refreshed or loaded
     * @return 完成动画所需时间<br>
     * The time required to complete the animation
     */
     int onFinish(RefreshLayoutHolder layout, boolean success);

    /**
     * 是否支持下拉刷新<br>
     * Whether to support drop-down refresh
     *
     * @return true 支持下拉刷新 / support pull-down refresh
     */
     boolean isRefreshEnabled();


    /**
     * 设置主题颜色<br>The theme color is set
     * @param primaryColors 按主次顺序的颜色数组
     * @param primaryColors Array of colors in primary order
     */
     void setPrimaryColors(int... primaryColors);

}
