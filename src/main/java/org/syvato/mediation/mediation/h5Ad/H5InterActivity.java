/*
 * Shows an H5 interstitial page inside a host Activity that forwards its lifecycle callbacks here.
 * onCreate reads the cache key and ad data from the launching Intent and looks up the interaction
 * listener registered under that key. The first onResume builds a full-screen WebView over a
 * gradient background and adds a close button after a delay. onDestroy detaches and destroys the
 * WebView. Clicks, display failures and closing are reported only through that listener, and each
 * listener call is skipped when none was found.
 */
package org.syvato.mediation.mediation.h5Ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.BaseAd;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.common.AdCacheManager;
import org.syvato.mediation.mediation.nInter.InterActivityLifecycle;

public class H5InterActivity implements InterActivityLifecycle {
    /**
     * Created on the first onResume and set back to null by destroyWebView, so it is null before
     * the view is built and after destruction.
     */
    private H5WebView mWebView;
    private String unitIDStr;
    private BaseAd.AdInteractionListener eventListener;
    private H5AdData h5AdBean;

    /**
     * Set once the view has been built, and onResume checks it so a later resume keeps the
     * existing page instead of reloading it.
     */
    private boolean isShowed;
    /**
     * Limits click reporting to the first finished touch on the page, however many taps follow.
     */
    private boolean isClicked;

    public class ChromeClient extends H5WebView.WebViewChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    private int dp2px(Context context, int dp) {
        float pxOrDpi;
        pxOrDpi = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 16 dp gives
        // 44.0 + 0.5 = 44.5, truncated to 44.
        return (int) ((float) dp * pxOrDpi + 0.5F);
    }

    /**
     * The context must be an Activity because it is cast to one to read the display metrics, and
     * scaledDensity also follows the user's font scale.
     */
    private float getDensity(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.scaledDensity;
    }

    /**
     * Runs on the first resume only; later resumes keep the views and the loaded page.
     */
    private void initView(Activity mContext) {
        // Without ad data there is nothing to load, so failure 4001 is reported and the Activity
        // closes before any view exists.
        if(h5AdBean == null) {
            if (eventListener != null) {
                eventListener.onImpressedFail(ErrorCodes.getErrorCode("4001"));
            }
            mContext.finish();
            return;
        }
        FrameLayout frame = new FrameLayout(SdkContext.getContext());
        frame.setId(View.generateViewId());
        frame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // The WebView fills the frame, so this background shows only where the page is transparent
        // or not yet drawn.
        frame.setBackground(getGradientDrawable());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        mWebView = new H5WebView(SdkContext.getContext());
        mWebView.setEventListener(eventListener);
        mWebView.setLayoutParams(params);
        mWebView.setWebChromeClient(new ChromeClient());
        mWebView.loadUrl(h5AdBean.getH5url());
        frame.addView(mWebView);

        // 添加点击
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isClicked) {
                    // Action 1 is MotionEvent.ACTION_UP, so a click counts when the finger lifts,
                    // not on touch down.
                    if (1 == motionEvent.getAction()) {
                        isClicked = true;
                        if (eventListener != null) {
                            eventListener.onAdClicked(mWebView);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // follows links.
                return false;
            }
        });

        // The overlay holds only the close button and is added after the WebView, so it is drawn
        // on top of the page.
        ConstraintLayout constraintLayout = new ConstraintLayout(mContext);
        ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(-1, -1);
        constraintLayout.setLayoutParams(p);
        constraintLayout.setId(View.generateViewId());
        frame.addView(constraintLayout);

        mContext.setContentView(frame);

        // creating an instance of content constraint set, will be used to apply our new layout
        ConstraintSet set = new ConstraintSet();
        // Cloning after the layout exists copies its current constraints, and the close button is
        // later constrained through this same set.
        set.clone(constraintLayout); //clone the current layout

        // 设置关闭按钮样式
        GradientDrawable gradientDrawable = new GradientDrawable();
        // At normal font scale a radius of 20 times the density exceeds half of the 32 dp button,
        // which draws the button as a circle.
        gradientDrawable.setCornerRadius(getDensity(mContext) * 20);
        int color = Color.parseColor("#424242");
        gradientDrawable.setColor(color);
        ImageView imageView = new ImageView(mContext.getBaseContext());
        imageView.setId(View.generateViewId());
        imageView.setImageBitmap(CloseButtonImage.getCloseImage());
        imageView.setBackground(gradientDrawable);
        final int closeBt = View.generateViewId();
        imageView.setId(closeBt);
        // Finishing the Activity and then calling onAdVideoEnd is how a close reaches H5InterAd,
        // which logs it and posts onAdClose.
        imageView.setOnClickListener(v -> {
            mContext.finish();
            if (eventListener != null) {
                eventListener.onAdVideoEnd();
            }
        });

        // The close button appears after 5000 ms. isShowed is set on the first build, so onResume
        // builds the view only once.
        if (isShowed) {
            constraintLayout.addView(imageView);
            set.connect(closeBt, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, startAndEndDp(mContext));
            set.connect(closeBt, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dp2px(mContext, 8));
            set.constrainWidth(closeBt, dp2px(mContext, 32));
            set.constrainHeight(closeBt, dp2px(mContext, 32));
            set.applyTo(constraintLayout);
        } else {
            isShowed = true;
            // The button sits 16 dp from the start edge and 8 dp from the top and measures 32 by
            // 32 dp. Until the 5000 ms delay ends, back presses only move through the page
            // history.
            frame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    constraintLayout.addView(imageView);
                    set.connect(closeBt, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, startAndEndDp(mContext));
                    set.connect(closeBt, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dp2px(mContext, 8));
                    set.constrainWidth(closeBt, dp2px(mContext, 32));
                    set.constrainHeight(closeBt, dp2px(mContext, 32));
                    set.applyTo(constraintLayout);
                }
            }, 5000);
        }
    }

    private int startAndEndDp(Context context) {
        return this.dp2px(context, 16);
    }

    private void destroyWebView() {
        if (mWebView != null) {
            // Detaching first takes the WebView out of the view tree before it is destroyed.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 设置带描边的圆角背景
     * @return 设置背景
     */
    public GradientDrawable getDrawable(@ColorInt int color, @ColorInt int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 设置渐变背景
     * @return 设置背景
     */
    public GradientDrawable getGradientDrawable() {
        // Six colour stops run top to bottom, with five equal ones and then a different last one,
        // so the colour holds for most of the height and blends only in the lowest fifth.
        GradientDrawable mImageDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                -7631730,
                -7631730,
                -7631730,
                -7631730,
                -7631730,
                -16777216,
        });
        return mImageDrawable;
    }

    @Override
    public void onBackPressed(Activity activity) {
        // Only steps back through the page history, and when there is none nothing happens here.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, Activity mContext) {
        // These are the extras H5InterAd.show puts: the cache key for the listener and the
        // serialized ad data.
        unitIDStr = mContext.getIntent().getStringExtra("cache_id");
        h5AdBean = (H5AdData) mContext.getIntent().getSerializableExtra("ad_bean");
        eventListener = AdCacheManager.getInstance().getEvent(unitIDStr);
        // Without a cache key the ad cannot be tied to its adapter, so failure 4005 is reported
        // when a listener exists and the Activity closes.
        if (unitIDStr == null) {
            if (eventListener != null) {
                eventListener.onImpressedFail(ErrorCodes.getErrorCode("4005"));
            }
            mContext.finish();
        }

    }

    @Override
    public void onStart(Activity mContext) {

    }

    @Override
    public void onResume(Activity mContext) {
        if (!isShowed) {
            initView(mContext);
        }
    }

    @Override
    public void onPause(Activity mContext) {

    }

    @Override
    public void onStop(Activity mContext) {

    }

    @Override
    public void onDestroy(Activity mContext) {
        // destroyWebView does nothing when the view was never built.
        destroyWebView();
    }

    @Override
    public void onNewIntent(Intent intent, Activity mContext) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, Activity mContext) {

    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState, Activity mContext) {

    }
}
