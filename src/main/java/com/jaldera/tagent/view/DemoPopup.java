/*
 * Popup that inflates a filter layout and binds its views once they exist. It exposes three tabs
 * that share one click listener. selectTab marks a single tab as selected and gives only that tab
 * a text input type, clearing the input type of the other two. Showing slides the popup in from
 * the top, and dismissing slides it back out to the top. Callers wire up the listener and pick a
 * tab after creation; they then use the public binding to reach the tab views.
 */
package com.jaldera.tagent.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;

import com.jaldera.tagent.R;
import com.jaldera.tagent.databinding.PopLayoutFindFilterBinding;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class DemoPopup extends BasePopupWindow {
    public PopLayoutFindFilterBinding binding;

    /**
     * binding is set only in onViewCreated, so the methods below throw NullPointerException if called before
     * it runs.
     */
    public DemoPopup(Context context) {
        super(context);
        setContentView(R.layout.pop_layout_find_filter);
    }

    @Override
    public void onPopupLayout(Rect popupRect, Rect anchorRect) {
        // The popup rectangles pass through to the library unchanged.
        super.onPopupLayout(popupRect, anchorRect);
    }

    @Override
    public void onViewCreated(View contentView) {
        // 绑定控件
        binding = PopLayoutFindFilterBinding.bind(contentView);
    }

    public void setTabClickListener(View.OnClickListener listener) {
        // The same listener handles all three tabs, so it has to tell them apart by the clicked
        // view.
        binding.lastTimeTv.setOnClickListener(listener);
        binding.hotCountTv.setOnClickListener(listener);
        binding.recommendTv.setOnClickListener(listener);
    }

    public void selectTab(int index) {
        // Index 1 selects recommendTv, index 2 selects lastTimeTv, and index 3 selects hotCountTv.
        // Any other index, such as 0, leaves every tab as it was.
        if (index == 1) {
            binding.lastTimeTv.setSelected(false);
            binding.hotCountTv.setSelected(false);
            binding.recommendTv.setSelected(true);

            // Inside each branch the selected tab alone gets TYPE_CLASS_TEXT and the other two get
            // TYPE_NULL. This mirrors the setSelected calls above.
            binding.recommendTv.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.hotCountTv.setInputType(InputType.TYPE_NULL);
            binding.lastTimeTv.setInputType(InputType.TYPE_NULL);
        } else if (index == 2) {
            binding.lastTimeTv.setSelected(true);
            binding.hotCountTv.setSelected(false);
            binding.recommendTv.setSelected(false);

            binding.lastTimeTv.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.hotCountTv.setInputType(InputType.TYPE_NULL);
            binding.recommendTv.setInputType(InputType.TYPE_NULL);
        } else if (index == 3) {
            binding.lastTimeTv.setSelected(false);
            binding.hotCountTv.setSelected(true);
            binding.recommendTv.setSelected(false);

            binding.hotCountTv.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.lastTimeTv.setInputType(InputType.TYPE_NULL);
            binding.recommendTv.setInputType(InputType.TYPE_NULL);
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The show and dismiss animations both translate along the top edge, so the popup enters
        // and leaves the same way.
        return AnimationHelper.asAnimation().withTranslation(
                TranslationConfig.FROM_TOP
        ).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(
                TranslationConfig.TO_TOP
        ).toDismiss();
    }
}
