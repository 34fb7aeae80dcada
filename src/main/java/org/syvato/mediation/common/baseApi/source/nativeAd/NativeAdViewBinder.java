/*
 * Carries the resource ids and views a native ad layout is built from, copied once from a fluent
 * Builder. Callers chain the Builder's setters, then build passes the Builder to the constructor,
 * which reads each value through the Builder's static getters. When no media view was given and
 * the root is a ViewGroup, its first child stands in as the media view. NativeAdViews.bind later
 * uses the ids to look views up under a root view.
 */
package org.syvato.mediation.common.baseApi.source.nativeAd;

import android.view.View;
import android.view.ViewGroup;

public class NativeAdViewBinder {
    public View rootView;
    public View mediaView;
    public int callToActionId;
    public int adChoicesId;
    public int mediaViewId;

    /**
     * Hashes by layoutId when it is nonzero, else by identity. Builder always sets layoutId to 0,
     * so a binder hashes by identity unless its public layoutId is assigned afterwards.
     */
    @Override
    public int hashCode() {
        int ret = layoutId;
        if(ret == 0){
            ret = super.hashCode();
        }
        return ret;
    }

    /**
     * Ids left unset stay 0; extraId is never set by the constructor, and layoutId always arrives
     * as 0.
     */
    public int layoutId, titleId, textId, advertiserId, imageId, extraId,iconId, bodyId;
    public String labelText;

    public NativeAdViewBinder(Builder builder) {
        layoutId = Builder.getLayoutId(builder);
        mediaView = Builder.getMediaView(builder);
        rootView = Builder.getRootView(builder);
        // Falls back to the root's first child only when no media view was set; for an empty
        // ViewGroup getChildAt returns null, so mediaView stays null.
        if (Builder.getMediaView(builder) == null && Builder.getRootView(builder) instanceof ViewGroup) {
            mediaView = ((ViewGroup) Builder.getRootView(builder)).getChildAt(0);
        }

        titleId = Builder.getTitleId(builder);
        textId = Builder.getTextId(builder);
        advertiserId = Builder.getAdvertiserId(builder);
        bodyId = Builder.getBodyId(builder);
        iconId = Builder.getIconId(builder);
        imageId = Builder.getImageId(builder);
        mediaViewId = Builder.getMediaViewId(builder);
        callToActionId = Builder.getCallToActionId(builder);
        labelText = Builder.getLabelText(builder);
        adChoicesId = Builder.getAdChoicesId(builder);
    }

    /**
     * Fluent holder of binder settings; every setter returns this so calls chain, and fields are
     * public so they can also be assigned directly.
     */
    public static final class Builder {
        public final int layoutId;
        public int titleId;
        public int textId;
        public int advertiserId;
        public int iconId;
        public int imageId;
        public int adChoicesId;
        public final View rootView;
        public int mediaViewId;
        public int callToActionId;
        public int bodyId;
        public String labelText;
        public View mediaView;

        /**
         * layoutId is fixed at 0 here, so the final field can never carry another value; rootView
         * is the only required argument.
         */
        public Builder(View rootView) {
            this.layoutId = 0;
            this.rootView = rootView;
        }

        public static int getLayoutId(Builder builder) {
            return builder.layoutId;
        }

        public static View getMediaView(Builder builder) {
            return builder.mediaView;
        }

        public static int getCallToActionId(Builder builder) {
            return builder.callToActionId;
        }

        /**
         * labelText has no setter, so it stays null unless the public field is assigned.
         */
        public static String getLabelText(Builder builder) {
            return builder.labelText;
        }

        public static int getAdChoicesId(Builder builder) {
            return builder.adChoicesId;
        }

        public static View getRootView(Builder builder) {
            return builder.rootView;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static int getTextId(Builder builder) {
            return builder.textId;
        }

        public static int getAdvertiserId(Builder builder) {
            return builder.advertiserId;
        }

        public static int getBodyId(Builder builder) {
            return builder.bodyId;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static int getImageId(Builder builder) {
            return builder.imageId;
        }

        public static int getMediaViewId(Builder builder) {
            return builder.mediaViewId;
        }

        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public final Builder setTextId(int textId) {
            this.textId = textId;
            return this;
        }

        public final Builder setAdvertiserId(int advertiserId) {
            this.advertiserId = advertiserId;
            return this;
        }

        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public final Builder setAdChoicesId(int formId) {
            this.adChoicesId = formId;
            return this;
        }

        public final Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public final Builder setMediaViewId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        public final Builder setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public final NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
