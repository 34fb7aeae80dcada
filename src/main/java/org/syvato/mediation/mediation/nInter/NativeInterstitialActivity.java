/*
 * Shows a cached native ad full screen as an interstitial. A host Activity forwards its lifecycle
 * calls to this object. onCreate reads the cache key from the launching intent and looks up the
 * listener stored under it. The first onResume builds a tree of placeholder views, hands their ids
 * to the cached ad's binder and swaps in the view the ad returns, reporting an impression or a
 * failure. A close button appears after five seconds, and onDestroy logs the close and drops the
 * cache entry; both use the key and listener set in onCreate.
 */
package org.syvato.mediation.mediation.nInter;

import static util.CommonSdkUtil.dp2px;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.api.BaseAd;
import org.syvato.mediation.mediation.basic.api.BaseAd.AdInteractionListener;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.common.AdCacheManager;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;
import org.syvato.mediation.mediation.key.AdsIconResIds;
import org.syvato.mediation.mediation.nativeAd.NativeAdBase2;
import org.syvato.mediation.mediation.nativeAd.NativeAdView2;
import org.syvato.mediation.mediation.nativeAd.NativeViewBinder;

/**
 * Has no view state of its own beyond the built tree; the cache key set in onCreate links this
 * screen to the ad and listener held by AdCacheManager.
 */
public class NativeInterstitialActivity implements InterActivityLifecycle {

    /**
     * Key into AdCacheManager for both the ad wrapper and the listener; read from the "cache_id"
     * intent extra and null when the extra is missing.
     */
    private String unitIDStr;
    /**
     * May be null when nothing is registered under the key, so every callback through it is
     * null-checked.
     */
    private AdInteractionListener eventListener;
    /**
     * Becomes true during the first initView and is never reset, so it gates both the one-time
     * build in onResume and the delayed close button.
     */
    private boolean isShowed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, Activity activity) {
        Intent intent = activity.getIntent();
        // The listener lookup below runs even when the key is null, so the failure path can still
        // notify a listener found under a null key.
        unitIDStr = intent.getStringExtra("cache_id");
        eventListener = AdCacheManager.getInstance().getEvent(unitIDStr);

        // Without a key there is no ad to fetch, so the screen reports impression failure with
        // code "4005" and closes before any view is built.
        if (unitIDStr == null) {
            if (eventListener != null) {
                eventListener.onImpressedFail(ErrorCodes.getErrorCode("4005"));
            }
            activity.finish();
        }

    }

    @Override
    public void onStart(Activity activity) {

    }

    /**
     * The view tree is built and set as content on the first resume only; later resumes keep it.
     */
    @Override
    public void onResume(Activity activity) {
        if (!isShowed) {
            initView(activity);
        }

    }

    /**
     * Builds the nesting frameLayout > actualFrame > constraintLayout. Children are added to the
     * ConstraintLayout first, then the cloned ConstraintSet collects every constraint and is
     * applied once before the tree is attached.
     */
    private void initView(Activity activity) {
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setId(View.generateViewId());
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(frameLayoutParams);
        // Gray-to-black gradient from getGradientDrawable stays visible behind whatever view the
        // ad returns, since that view replaces this frame's children but not its background.
        frameLayout.setBackground(getGradientDrawable());

        FrameLayout actualFrame = new FrameLayout(activity);
        actualFrame.setId(View.generateViewId());
        FrameLayout.LayoutParams actualFrameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        actualFrame.setLayoutParams(actualFrameParams);

        ConstraintLayout constraintLayout = new ConstraintLayout(activity);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        constraintLayout.setLayoutParams(layoutParams);
        constraintLayout.setId(View.generateViewId());

        // Content is set before any children exist; later additions still show because they go
        // into this same root.
        activity.setContentView(frameLayout);
        ConstraintSet constraintSet = new ConstraintSet();
        // The clone is taken while the layout is still empty, so the set starts with no
        // constraints and only holds what the connect and constrain calls below add.
        constraintSet.clone(constraintLayout);

        ImageView iv = new ImageView(activity);
        final int id = View.generateViewId();
        iv.setId(id);
        iv.setImageDrawable(ContextCompat.getDrawable(activity, AdsIconResIds.ads_icon_close));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Finishing first and then calling onAdVideoEnd means the listener runs while the activity
        // is already finishing; onDestroy later logs the close and clears the cache.
        iv.setOnClickListener(v -> {
            activity.finish();
            if (null != eventListener) {
                eventListener.onAdVideoEnd();
            }
        });

        // On the first show the close button only appears after a delay
        if (!isShowed) {
            // isShowed lives on this instance and is set on the first build, so onResume builds
            // the view only once.
            isShowed = true;
            // The runnable reuses the same ConstraintSet, which by then also holds every
            // constraint added further down. Its applyTo therefore re-applies the whole layout
            // plus the close button 5000 ms after the build.
            frameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    constraintLayout.addView(iv);
                    constraintSet.connect(id, ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START, startAndEndDp(activity));
                    constraintSet.connect(id, ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP, dp2px(activity, 8f));
                    constraintSet.constrainWidth(id, dp2px(activity, 32f));
                    constraintSet.constrainHeight(id, dp2px(activity, 32f));
                    constraintSet.applyTo(constraintLayout);
                }
            }, 5000);
        } else {

            // Without the delay the button's constraints take effect through the single applyTo
            // near the end of this method.
            constraintLayout.addView(iv);
            constraintSet.connect(id, ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START, startAndEndDp(activity));
            constraintSet.connect(id, ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP, dp2px(activity, 8f));
            constraintSet.constrainWidth(id, dp2px(activity, 32f));
            constraintSet.constrainHeight(id, dp2px(activity, 32f));
        }

        // Empty container whose id goes to the binder as adChoiceViewGroupId, anchored to the
        // top-right corner, where the ad can place its choices badge.
        FrameLayout adChoiceLayout = new FrameLayout(activity);
        int adRootId = View.generateViewId();
        adChoiceLayout.setId(adRootId);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // 0 equals ConstraintLayout.LayoutParams.PARENT_ID, so this pins the right and top edges
        // to the parent. The ConstraintSet applied later overrides these params.
        params.rightToRight = 0;
        params.topToTop = 0;
        adChoiceLayout.setLayoutParams(params);
        constraintLayout.addView(adChoiceLayout);

        NativeAdView2 mediaView = new NativeAdView2(activity);
        int mediaId = View.generateViewId();
        mediaView.setId(mediaId);
        ConstraintLayout.LayoutParams mediaParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mediaParams.rightToRight = 0;
        mediaParams.leftToLeft = 0;
        mediaView.setLayoutParams(mediaParams);
        constraintLayout.addView(mediaView);

        // Icon slot for the binder's iconImageId; it starts with the close drawable and keeps it
        // unless the ad's view replaces it.
        ImageView ivIcon = new ImageView(activity);
        int iconId = View.generateViewId();
        ivIcon.setId(iconId);
        ivIcon.setImageDrawable(ContextCompat.getDrawable(activity, AdsIconResIds.ads_icon_close));
        ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        constraintLayout.addView(ivIcon);

        TextView titleView = new TextView(activity);
        int titleId = View.generateViewId();
        titleView.setId(titleId);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        TextPaint titlePaint = titleView.getPaint();
        titlePaint.setFakeBoldText(true);
        titleView.setTextColor(0xffffffff);
        constraintLayout.addView(titleView);

        // Fixed "AD" badge that the binder is not told about; it sits on a black 4 dp rounded
        // background, left of the ad-choices container.
        TextView adLabelView = new TextView(activity);
        int adLabelId = View.generateViewId();
        adLabelView.setId(adLabelId);
        adLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        adLabelView.setSingleLine(true);
        adLabelView.setEllipsize(TextUtils.TruncateAt.END);
        TextPaint titlePaintAD = adLabelView.getPaint();
        titlePaintAD.setFakeBoldText(true);
        adLabelView.setTextColor(0xffffffff);
        adLabelView.setText("AD");
        // Padding is 4 dp horizontally and 2 dp vertically around the label text.
        adLabelView.setPadding(dp2px(activity, 4f), dp2px(activity, 2f), dp2px(activity, 4f), dp2px(activity, 2));
        adLabelView.setBackground(getDrawable(Color.parseColor("#000000"), 0, 0, dp2px(activity, 4f)));
        constraintLayout.addView(adLabelView);

        TextView bodyView = new TextView(activity);
        int bodyId = View.generateViewId();
        bodyView.setId(bodyId);
        bodyView.setMaxLines(2);
        bodyView.setEllipsize(TextUtils.TruncateAt.END);
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bodyView.setTextColor(0xffffffff);
        constraintLayout.addView(bodyView);

        Button callToAction = new Button(activity);
        callToAction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        callToAction.setTextColor(0xffffffff);
        callToAction.setBackground(getDrawable(Color.parseColor("#3178FF"), 0, 0, dp2px(activity, 4)));
        int btnId = View.generateViewId();
        callToAction.setId(btnId);
        constraintLayout.addView(callToAction);

        // Ad-choices box: 16 dp from the end, 8 dp from the top, 32 dp tall, and at least 32 dp
        // wide while wrapping its content.
        constraintSet.connect(adRootId, ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END, startAndEndDp(activity));
        constraintSet.connect(adRootId, ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP, dp2px(activity, 8f));
        constraintSet.constrainWidth(adRootId, ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainMinWidth(adRootId, dp2px(activity, 32f));
        constraintSet.constrainHeight(adRootId, dp2px(activity, 32f));

        // The label's end is tied to the ad-choices box's start with a 12 dp gap, so it tracks
        // that box's width.
        constraintSet.connect(adLabelId, ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP, dp2px(activity, 10f));
        constraintSet.connect(adLabelId, ConstraintSet.END,
                adRootId, ConstraintSet.START, dp2px(activity,12));
        constraintSet.constrainWidth(adLabelId, ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(adLabelId, ConstraintSet.WRAP_CONTENT);

        // Media is stretched between the "AD" label above and the icon below, with 16 dp gaps.
        // Width 0 (match constraint) spans parent start to end, and the height wraps inside that
        // space.
        constraintSet.connect(mediaId, ConstraintSet.TOP,
                adLabelId, ConstraintSet.BOTTOM, startAndEndDp(activity));
        constraintSet.connect(mediaId, ConstraintSet.BOTTOM,
                iconId, ConstraintSet.TOP, startAndEndDp(activity));
        constraintSet.connect(mediaId, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(mediaId, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.constrainWidth(mediaId, 0);
        constraintSet.constrainHeight(mediaId, ConstraintSet.WRAP_CONTENT);

        // The icon row is stacked from the bottom up: a 64 dp icon 20 dp from the start and 16 dp
        // above the button. The title and body hang off its top and right edges.
        constraintSet.connect(iconId, ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START, dp2px(activity, 20f));
        constraintSet.connect(iconId, ConstraintSet.BOTTOM,
                btnId, ConstraintSet.TOP, startAndEndDp(activity));
        constraintSet.constrainWidth(iconId, dp2px(activity, 64f));
        constraintSet.constrainHeight(iconId, dp2px(activity, 64f));

        constraintSet.connect(titleId, ConstraintSet.TOP,
                iconId, ConstraintSet.TOP);
        constraintSet.connect(titleId, ConstraintSet.START,
                iconId, ConstraintSet.END, dp2px(activity, 8f));
        constraintSet.connect(titleId, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END, dp2px(activity, 16f));
        // Width 0 lets the title fill from 8 dp after the icon to 16 dp before the parent end; the
        // single line ellipsizes when the text is longer.
        constraintSet.constrainWidth(titleId, 0);
        constraintSet.constrainHeight(titleId, ConstraintSet.WRAP_CONTENT);

        constraintSet.connect(bodyId, ConstraintSet.TOP,
                titleId, ConstraintSet.BOTTOM, dp2px(activity, 4f));
        constraintSet.connect(bodyId, ConstraintSet.START,
                iconId, ConstraintSet.END, dp2px(activity, 8f));
        constraintSet.connect(bodyId, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END, dp2px(activity, 16f));
        constraintSet.constrainWidth(bodyId, 0);
        constraintSet.constrainHeight(bodyId, ConstraintSet.WRAP_CONTENT);

        // Full-width call-to-action bar, 52 dp tall, with 16 dp margins on the bottom, start and
        // end. It anchors the bottom of the stack, so the icon and media positions depend on it.
        constraintSet.connect(btnId, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM, startAndEndDp(activity));
        constraintSet.connect(btnId, ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START, startAndEndDp(activity));
        constraintSet.connect(btnId, ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END, startAndEndDp(activity));
        constraintSet.constrainWidth(btnId, 0);
        constraintSet.constrainHeight(btnId, dp2px(activity, 52f));

        constraintSet.applyTo(constraintLayout);
        actualFrame.addView(constraintLayout);
        frameLayout.addView(actualFrame);

        // The cached ad must be a NativeAdBase2, because the cast throws for any other BaseAd
        // subtype. If no wrapper is cached, no impression callback fires and the placeholder tree
        // stays on screen.
        AdWrapper cacheWrapper = AdCacheManager.getInstance().getCacheT(unitIDStr);
        NativeAdBase2 nativeAdBase = null;
        if (cacheWrapper != null) {
            nativeAdBase = (NativeAdBase2) cacheWrapper.getBaseAd();
        }
        NativeViewBinder nativeViewBinder = new NativeViewBinder();
        // actualView is the frame holding the placeholder layout; the ids below tell the ad which
        // child view gets each asset.
        nativeViewBinder.actualView = actualFrame;
        nativeViewBinder.titleId = titleId;
        nativeViewBinder.textId = bodyId;
        nativeViewBinder.mediaViewId = mediaId;
        nativeViewBinder.callToActionId = btnId;
        nativeViewBinder.adChoiceViewGroupId = adRootId;
        nativeViewBinder.iconImageId = iconId;
        nativeViewBinder.mediaScaleType = ImageView.ScaleType.FIT_CENTER;
        if (nativeAdBase != null) {
            View nativeView = nativeAdBase.getCustomAdContainer(nativeViewBinder);
            if (nativeView != null) {
                // The returned view replaces actualFrame entirely, so the screen shows only what
                // getCustomAdContainer produced, on the gradient background.
                frameLayout.removeAllViews();
                frameLayout.addView(nativeView);
                if (null != eventListener) {
                    // The listener hears about the impression before the tracker event is logged;
                    // both run only when the ad produced a view.
                    eventListener.onAdImpressed();
                }

                new AdLogEvent.AdLogEventBuilder().adImpression(nativeAdBase.getTrackerInfo());
            } else {
                if (null != eventListener) {
                    // A null container is reported with codes "-9999" and "4005" and the same
                    // message that is sent to the tracker log below.
                    eventListener.onImpressedFail(ErrorCodes.getErrorCode(
                            "-9999", "4005", "Native View Container is null"));
                }

                new AdLogEvent.AdLogEventBuilder().adImpressionFail(nativeAdBase.getTrackerInfo(),
                        Integer.valueOf("4005"), "Native View Container is null");
            }

        }

    }

    /**
     * Shared 16 dp margin used for the close button, the ad-choices box, the media gaps and the
     * call-to-action bar, so changing it moves all of them together.
     */
    private int startAndEndDp(Context context) {
        return dp2px(context, 16f);
    }

    /**
     * @param color         color
     * @param strokeColor   strokeColor
     * @param strokeWidth   px
     * @param cornerRadius  px
     * @return              GradientDrawable
     */
    public GradientDrawable getDrawable(int color, int strokeColor, int strokeWidth, float cornerRadius) {
        // Both callers pass 0 for the stroke width, so only the fill color and corner radius show.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    public GradientDrawable getGradientDrawable() {
        // Six evenly spaced stops from top to bottom: the first five are gray (0.0 to 0.8 of the
        // height), so the fill is flat gray over the upper 80% and fades to black only in the last
        // 20%.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff8b8c8e, 0xff8b8c8e,
                0xff8b8c8e, 0xff8b8c8e, 0xff8b8c8e, Color.BLACK});
    }

    /**
     * Nothing is released on pause or stop; the view tree and the cache entry stay until
     * onDestroy.
     */
    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // The tracker info must be read before removeCache below, since the wrapper is looked up
        // by the same key.
        AdWrapper cacheWrapper = AdCacheManager.getInstance().getCacheT(unitIDStr);
        if (cacheWrapper != null) {
            BaseAd mBaseAd = cacheWrapper.getBaseAd();
            if (mBaseAd != null) {
                new AdLogEvent.AdLogEventBuilder().adClose(mBaseAd.getTrackerInfo());
            }
        }

        // The null check keeps a missing-key session, already finished in onCreate, from calling
        // removeCache with null.
        if (unitIDStr != null) {
            AdCacheManager.getInstance().removeCache(unitIDStr);
        }
    }

    /**
     * Back presses get no handling here, so closing or blocking them is left to the host
     * Activity's own behaviour.
     */
    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, Activity activity) {

    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState, Activity activity) {

    }

    /**
     * A new intent is ignored: the cache key stays the one read in onCreate, and the ad on screen
     * does not change.
     */
    @Override
    public void onNewIntent(Intent intent, Activity activity) {

    }
}
