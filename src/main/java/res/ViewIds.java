package res;

import com.jaldera.tagent.R;

/**
 * View ids of the crop view and the list-popup rows (res/layout).
 */
public final class ViewIds {
    public static final int crop_border = R.id.crop_border;
    public static final int crop_zoom_image = R.id.crop_zoom_image;
    public static final int iv_icon = R.id.iv_icon;
    public static final int tv_title = R.id.tv_title;

    private ViewIds() {
    }
}
