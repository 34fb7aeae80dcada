/*
 * Base for dialogs whose content comes from a layout resource and whose look comes from a
 * PopupConfig. onCreate applies the config's theme, onCreateView inflates the layout, hands it to
 * initView and sizes the window, and onStart applies the cancel flags, so config changes must be
 * made before those callbacks run. showSafely shows the dialog with its class's simple name as tag
 * and then tries to size the window at once.
 */
package com.component.cornerstone.dialog.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.component.cornerstone.utils.CommonExtKt;

import ui.config.PopupConfig;

public abstract class BaseDialogFragment extends DialogFragment {
    public int layoutId;
    public final PopupConfig config;

    public BaseDialogFragment(int layoutId) {
        this.layoutId = layoutId;
        config = new PopupConfig();
    }

    /**
     * applies gravity and the configured width/height ratios of the screen to the window
     */
    public final void applyWindowSize(Window window) {
        // A ratio of 0 means wrap content, 1 means match parent, and any other value is that
        // fraction of the screen in pixels; for example a width ratio of 0.8 on a 1080 px wide
        // screen gives (int) 864. Nothing happens when window is null.
        if (window != null) {
            window.setGravity(config.getGravity());
            int width;
            if (config.getWidthRatio() == 0.0F) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (config.getWidthRatio() == 1.0F) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                float screenWidth;
                float ratio;
                // From API 30 the size comes from the current window metrics bounds; older
                // versions read the default display's metrics.
                if (Build.VERSION.SDK_INT >= 30) {
                    screenWidth = window.getWindowManager().getCurrentWindowMetrics().getBounds().width();
                    ratio = config.getWidthRatio();
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    screenWidth = metrics.widthPixels;
                    ratio = config.getWidthRatio();
                }
                width = (int) (screenWidth * ratio);
            }
            // Height starts at match parent, which is what a ratio of exactly 1 keeps.
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (config.getHeightRatio() == 0.0F) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (config.getHeightRatio() != 1.0F) {
                float screenHeight;
                float ratio;
                if (Build.VERSION.SDK_INT >= 30) {
                    screenHeight = window.getWindowManager().getCurrentWindowMetrics().getBounds().height();
                    ratio = config.getHeightRatio();
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    screenHeight = metrics.heightPixels;
                    ratio = config.getHeightRatio();
                }
                height = (int) (screenHeight * ratio);
            }
            window.setLayout(width, height);
        }
    }

    public PopupConfig getConfig() {
        return config;
    }

    public final void showSafely(FragmentManager fragmentManager) {
        CommonExtKt.show2Safety(this, fragmentManager, getClass().getSimpleName());
        Dialog dialog = getDialog();
        // If no dialog exists yet at this point, null is passed and nothing happens; onCreateView
        // sizes the window again once the dialog is built.
        applyWindowSize(dialog != null ? dialog.getWindow() : null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, so the config theme must
        // already be set when onCreate runs.
        setStyle(DialogFragment.STYLE_NO_TITLE, config.getThemeResId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        initView(view);
        getConfig();
        Dialog dialog = getDialog();
        if (dialog != null) {
            applyWindowSize(dialog.getWindow());
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(config.getCanceledOnTouchOutside());
            dialog.setCancelable(config.isCancelable());
        }
    }

    public abstract void initView(View view);
}
