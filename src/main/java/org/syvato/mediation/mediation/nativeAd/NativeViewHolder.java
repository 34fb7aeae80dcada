package org.syvato.mediation.mediation.nativeAd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A wrapper used to store views defined in an ad layout and easily update
 * each view with native ad assets. Obtain an instance by calling
 * {@link NativeViewHolder#fromViewBinder(View, NativeViewBinder)}.
 */
public final class NativeViewHolder {

    private static final String TAG = "Luna.NativeViewHolder";
    private static final boolean DEBUG = false;

    public View                 mainView                    = null;
    public TextView             titleView                   = null;
    public TextView             textView                    = null;
    public TextView             advertiserView             = null;
    public TextView             callToActionView            = null;
    public ImageView            mainImageView                   = null;
    public ViewGroup            adChoiceViewGroup                = null;
    public String               defaultCallToAction         = null;
    public NativeAdView2       mediaView            = null;
    public ImageView adIconView                  = null;
    public android.widget.ImageView.ScaleType mediaScaleType = ImageView.ScaleType.CENTER_CROP;

    /**
     * Builds a holder by looking up each id from the binder inside mainView. An id with no match
     * leaves that field null.
     */
    public static NativeViewHolder fromViewBinder(View mainView, NativeViewBinder nativeViewBinder) {
        NativeViewHolder mainViewHolder = new NativeViewHolder();

        // mainView must be non-null; the lookups below would throw NullPointerException, which is
        // not caught.
        mainViewHolder.mainView = mainView;

        // A view of the wrong type throws ClassCastException at its assignment. It is swallowed,
        // so later fields stay null and the holder comes back partly filled.
        try {
            /**固有UI属性**/
            mainViewHolder.titleView                     = mainView.findViewById(nativeViewBinder.titleId);
            mainViewHolder.textView                = mainView.findViewById(nativeViewBinder.textId);
            mainViewHolder.advertiserView               = mainView.findViewById(nativeViewBinder.adverserTextviewId);
            mainViewHolder.callToActionView              = mainView.findViewById(nativeViewBinder.callToActionId);
            mainViewHolder.mainImageView                     = mainView.findViewById(nativeViewBinder.mainImageId);
            mainViewHolder.adChoiceViewGroup         = mainView.findViewById(nativeViewBinder.adChoiceViewGroupId);
            mainViewHolder.defaultCallToAction = nativeViewBinder.defaultCallToAction;
            mainViewHolder.mediaView  = mainView.findViewById(nativeViewBinder.mediaViewId);
            mainViewHolder.adIconView = mainView.findViewById(nativeViewBinder.iconImageId);
            // This replaces the CENTER_CROP default even when the binder's value is null.
            mainViewHolder.mediaScaleType = nativeViewBinder.mediaScaleType;
        } catch (ClassCastException e) {
        }

        return mainViewHolder;
    }

    /**
     * 按名称返回各个广告视图
     */
    public Map<String, View> getViews() {
        // A new map on each call with these seven keys; values may be null. advertiserView has no
        // entry.
        Map<String, View> viewMap = new HashMap<>();
        viewMap.put("titleView", titleView);
        viewMap.put("textView", textView);
        viewMap.put("callToActionView", callToActionView);
        viewMap.put("mainImageView", mainImageView);
        viewMap.put("adIconView", adIconView);
        viewMap.put("adChoiceViewGroup", adChoiceViewGroup);
        viewMap.put("mediaView", mediaView);
        return viewMap;
    }

}
