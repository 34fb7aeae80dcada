package res;

import com.jaldera.tagent.R;

/**
 * Layout ids of the crop view and the list-popup rows (res/layout).
 */
public final class LayoutIds {
    public static final int common_crop_image_layout = R.layout.common_crop_image_layout;
    public static final int item_list_data = R.layout.item_list_data;

    private LayoutIds() {
    }
}
