/*
 * Holds the views of a native ad layout. fromViewBinder looks up each id from a NativeViewBinder
 * once under mainView, checks the type of each view, and copies the binder's default
 * call-to-action text and media scale type. getViews then returns the views under fixed name keys
 * for code that binds ad assets. An id that is missing or of the wrong type leaves only that field
 * null.
 */
package org.syvato.mediation.mediation.nativeAd;

import android.util.Log;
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
    /**
     * The CENTER_CROP default is always replaced by fromViewBinder with the binder's
     * mediaScaleType, which may be null.
     */
    public android.widget.ImageView.ScaleType mediaScaleType = ImageView.ScaleType.CENTER_CROP;

    /**
     * Both arguments must be non-null, since their fields and findViewById are used without
     * checks.
     */
    public static NativeViewHolder fromViewBinder(View mainView, NativeViewBinder nativeViewBinder) {
        NativeViewHolder mainViewHolder = new NativeViewHolder();

        mainViewHolder.mainView = mainView;

        // A view of the wrong type is logged and leaves only its own field null; the other fields
        // are still filled.
        /**固有UI属性**/
        mainViewHolder.titleView                     = find(mainView, nativeViewBinder.titleId, TextView.class);
        mainViewHolder.textView                = find(mainView, nativeViewBinder.textId, TextView.class);
        mainViewHolder.advertiserView               = find(mainView, nativeViewBinder.adverserTextviewId, TextView.class);
        mainViewHolder.callToActionView              = find(mainView, nativeViewBinder.callToActionId, TextView.class);
        mainViewHolder.mainImageView                     = find(mainView, nativeViewBinder.mainImageId, ImageView.class);
        mainViewHolder.adChoiceViewGroup         = find(mainView, nativeViewBinder.adChoiceViewGroupId, ViewGroup.class);
        // Copied from the binder, not looked up in the layout.
        mainViewHolder.defaultCallToAction = nativeViewBinder.defaultCallToAction;
        mainViewHolder.mediaView  = find(mainView, nativeViewBinder.mediaViewId, NativeAdView2.class);
        mainViewHolder.adIconView = find(mainView, nativeViewBinder.iconImageId, ImageView.class);
        mainViewHolder.mediaScaleType = nativeViewBinder.mediaScaleType;

        return mainViewHolder;
    }

    /**
     * Returns null in two cases: no view has the id (type.cast(null) yields null), or the view is
     * of the wrong type, which is logged. For example, a titleId that points to an ImageView logs
     * a warning and leaves titleView null.
     */
    private static <T extends View> T find(View mainView, int id, Class<T> type) {
        View view = mainView.findViewById(id);
        if (view != null && !type.isInstance(view)) {
            Log.w(TAG, "View id " + id + " in the binder is not a " + type.getSimpleName());
            return null;
        }
        return type.cast(view);
    }

    /**
     * 按名称返回各个广告视图
     */
    public Map<String, View> getViews() {
        // Builds a new map on each call with seven entries; a view that was not found is still
        // present as a key mapped to null, and advertiserView and mainView are not among the
        // entries.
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
