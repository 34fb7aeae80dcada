package r;

import com.jaldera.tagent.R;

/**
 * View ids of the cornerstone layouts (res/layout).
 */
public final class ViewIds {
    public static final int back_button = R.id.back_button;
    public static final int border_view = R.id.border_view;
    public static final int btn_negative = R.id.btn_negative;
    public static final int btn_positive = R.id.btn_positive;
    public static final int config_button = R.id.config_button;
    public static final int divider_btn = R.id.divider_btn;
    public static final int image = R.id.image;
    public static final int item = R.id.item;
    public static final int iv_crop = R.id.iv_crop;
    public static final int list_view = R.id.list_view;
    public static final int load_more_load_complete_view = R.id.load_more_load_complete_view;
    public static final int load_more_load_end_view = R.id.load_more_load_end_view;
    public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;
    public static final int load_more_loading_view = R.id.load_more_loading_view;
    public static final int loading_progress = R.id.loading_progress;
    public static final int loading_text = R.id.loading_text;
    public static final int recycler_view = R.id.recycler_view;
    public static final int title_name = R.id.title_name;
    public static final int tv_message = R.id.tv_message;
    public static final int tv_prompt = R.id.tv_prompt;
    public static final int tv_title = R.id.tv_title;

    private ViewIds() {
    }
}
