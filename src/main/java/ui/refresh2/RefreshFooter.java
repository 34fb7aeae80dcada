/*
 * Refresh footer contract: a header plus a switch for the no-more-data state.
 */
package ui.refresh2;

public interface RefreshFooter extends RefreshHeader {
    boolean setNoMoreData(boolean noMoreData);
}
