package ui.refresh2;

import android.view.ViewGroup;

/**
 * RefreshHeader RefreshFooter 接口能够直接操作的功能类
 * The Header Holder / RefreshFooter interface can directly operate the function class
 */

public interface RefreshLayoutHolder{

    ViewGroup getLayout();

    /**
     * 是否开启联动<br>
     * Whether to open linkage
     */
    RefreshLayoutHolder setEnableNestedScroll(boolean enable);

}
