package r;

import com.jaldera.tagent.R;

/**
 * Layout ids of the cornerstone views and popups (res/layout).
 */
public final class LayoutIds {
    public static final int dialog_confirm_layout = R.layout.dialog_confirm_layout;
    public static final int list_item_layout = R.layout.list_item_layout;
    public static final int list_popup = R.layout.list_popup;
    public static final int popup_layout = R.layout.popup_layout;
    public static final int view_crop_layout = R.layout.view_crop_layout;
    public static final int view_load_more = R.layout.view_load_more;
    public static final int view_title_bar = R.layout.view_title_bar;

    private LayoutIds() {
    }
}
