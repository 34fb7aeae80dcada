package listener;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import ui.refresh2.RefreshLayoutHolder;

/** Refresh state listener of the refresh header/footer components. */
public interface DnsResolver {

    void onStateChanged(RefreshLayoutHolder refreshLayout, RefreshState oldState, RefreshState newState);
}
