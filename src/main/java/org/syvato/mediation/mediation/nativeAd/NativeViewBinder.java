package org.syvato.mediation.mediation.nativeAd;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Plain holder of layout and view ids for one native ad layout. Fields are public and set by the
 * caller; none has a default apart from Java's 0 or null.
 */
public class NativeViewBinder {


    public String defaultCallToAction;

    public View mainView;

    /**
     * Layout id of the native ad view. Also used as the hash code when set.
     */
    public int layoutId;

    /**
     * Id of the {@code TextView} in the layout which should get the native ad's title.
     */
    public int titleId;

    /**
     * Id of the {@code TextView} in the layout which should get the native ad's description.
     */
    public int textId;

    /**
     * Id of the {@code TextView} in the layout which should get the native ad's Advertiser.
     */
    public int adverserTextviewId;

    /**
     * Id of the {@code TextView} in the layout which should get the native ad's call to action.
     */
    public int callToActionId;

    /**
     * Id of the {@code ImageView} in the layout which should get the native ad's main image.
     */
    public int mainImageId;
    /**
     * Id of the {@code ViewGroup} in the layout which should get the native ad's adChoice logo.
     */
    public int adChoiceViewGroupId;

    /**
     * Id of the {@code NativeAdView2} in the layout which should get the native ad's media.
     */
    public int mediaViewId;

    public int iconLayoutId;

    /**
     * Id of the {@code ImageView} in the layout which should get the native ad's adIcon.
     */
    public int iconImageId;

    public android.widget.ImageView.ScaleType mediaScaleType;

    public boolean needHideButton;
    public View actualView;
    @NonNull
    public Map<String, Integer> extras;

    /**
     * Binders with the same nonzero layoutId share a hash code. equals is not overridden, so hash
     * maps still tell binders apart by identity.
     */
    @Override
    public int hashCode() {
        if (layoutId != 0) {
            return layoutId;
        } else {
            return super.hashCode();
        }
    }
}
