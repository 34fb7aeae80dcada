/*
 * Holds the concrete views of one native ad, resolved by bind from a root view and a
 * NativeAdViewBinder, and fills two containers with ad content. setRemoteImage and setImageInto
 * put a remote image and/or a caller view into mediaContainer, replacing its children;
 * setMediaUrl, setMediaContent and their one-argument wrappers put either a caller media view or
 * iconView, loaded by URL through Glide or from a Drawable, into adChoicesContainer. Those methods
 * replace imageView and may create iconView, so the fields reflect the last call.
 */
package org.syvato.mediation.common.baseApi.source.nativeAd;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import core.AppContextProvider;

public final class NativeAdViews {
    public ImageView imageView;
    public TextView bodyView;
    public View rootView;
    public TextView textView,titleView, ratingView, advertiserView;
    public ImageView iconView;
    public ViewGroup containerView;
    public String labelText;
    public FrameLayout adChoicesContainer;
    public FrameLayout mediaContainer;

    public NativeAdViews() {
        rootView = null;
        titleView = null;
        textView = null;
        advertiserView = null;
        ratingView = null;
        bodyView = null;
        imageView = null;
        iconView = null;
        containerView = null;
        labelText = null;
        mediaContainer = null;
        adChoicesContainer = null;

    }

    /**
     * Looks up each view by a binder id as the lines below pair them, not by matching names: for
     * example mediaContainer comes from adChoicesId and adChoicesContainer from imageId. A view of
     * another type at an id makes its cast throw ClassCastException.
     */
    public static NativeAdViews bind(final View rootView, NativeAdViewBinder nativeAdViewBinder) {
        NativeAdViews nativeAdViews = new NativeAdViews();
        nativeAdViews.rootView = rootView;
        nativeAdViews.titleView = (TextView) rootView.findViewById(nativeAdViewBinder.titleId);
        nativeAdViews.textView = (TextView) rootView.findViewById(nativeAdViewBinder.textId);
        nativeAdViews.advertiserView = (TextView) rootView.findViewById(nativeAdViewBinder.mediaViewId);

        nativeAdViews.bodyView = (TextView) rootView.findViewById(nativeAdViewBinder.extraId);
        nativeAdViews.ratingView = (TextView) rootView.findViewById(nativeAdViewBinder.advertiserId);
        nativeAdViews.imageView = (ImageView) rootView.findViewById(nativeAdViewBinder.bodyId);
        nativeAdViews.containerView = (ViewGroup) rootView.findViewById(nativeAdViewBinder.callToActionId);
        nativeAdViews.labelText = nativeAdViewBinder.labelText;
        nativeAdViews.mediaContainer = (FrameLayout)rootView.findViewById(nativeAdViewBinder.adChoicesId);
        nativeAdViews.iconView = (ImageView)rootView.findViewById(nativeAdViewBinder.iconId);
        nativeAdViews.adChoicesContainer = (FrameLayout)rootView.findViewById(nativeAdViewBinder.imageId);

        return nativeAdViews;
    }

    public void setImageInto(ViewGroup viewGroup,  String imageUrl) {
        setRemoteImage(viewGroup,imageUrl,ImageView.ScaleType.FIT_CENTER);
    }

    public void setRemoteImage(ViewGroup viewGroup, String imageUrl, ImageView.ScaleType scaleType) {
        if (mediaContainer==null)return;
        ViewGroup.LayoutParams layoutParams = mediaContainer.getLayoutParams();
        // Copies the container's size, turning 0 into -1 (MATCH_PARENT) so a zero-sized dimension
        // fills instead; e.g. width 0, height 200 gives MATCH_PARENT by 200.
        ViewGroup.LayoutParams objectToPass = new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height);
        if (layoutParams.width==0)
            objectToPass.width = -1;
        if (layoutParams.height==0)
            objectToPass.height = -1;
        // Clears previous content, so repeated calls don't stack images.
        mediaContainer.removeAllViews();
        if (viewGroup==null){
            RemoteImageView remoteImageView = new RemoteImageView(mediaContainer.getContext());
            remoteImageView.setScaleType(scaleType);
            remoteImageView.setLayoutParams(objectToPass);
            mediaContainer.addView(remoteImageView);
            if(!TextUtils.isEmpty(imageUrl)) {
                remoteImageView.setImage(imageUrl);
            }
            // imageView points at the new view even when no URL was given and it shows nothing.
            imageView = remoteImageView;
        }else {
            viewGroup.setLayoutParams(objectToPass);
            if(!TextUtils.isEmpty(imageUrl)) {
                // With a URL, the image view is added before viewGroup, so in the FrameLayout
                // viewGroup is drawn over it; imageView changes only in this case.
                RemoteImageView remoteImageView = new RemoteImageView(mediaContainer.getContext());
                remoteImageView.setScaleType(scaleType);
                remoteImageView.setLayoutParams(objectToPass);
                remoteImageView.setImage(imageUrl);
                imageView = remoteImageView;
                mediaContainer.addView(remoteImageView);
            }
            mediaContainer.addView(viewGroup);
        }
    }

    /**
     * Passes no media view, so the URL always goes to iconView.
     */
    public void setImageUrl( String imageUrl) {
        setMediaUrl(null, imageUrl);
    }

    /**
     * Without adChoicesContainer, the image only goes into iconView, which is created on the
     * application context if missing and is not attached to any parent here.
     */
    public void setMediaUrl(View mediaView, String imgUrl) {
        if (adChoicesContainer == null) {
            if (iconView == null) {
                iconView = new ImageView(AppContextProvider.getAppContext());
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            com.bumptech.glide.Glide.with(AppContextProvider.getAppContext()).load(imgUrl).into(iconView);
            return;
        }
        if (mediaView == null) {
            ViewGroup.LayoutParams layoutParams = adChoicesContainer.getLayoutParams();
            ViewGroup.LayoutParams objectToPass = new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height);
            if (layoutParams.width == 0)
                objectToPass.width = -1;
            if (layoutParams.height == 0)
                objectToPass.height = -1;
            adChoicesContainer.removeAllViews();
            if (iconView == null) {
                iconView = new ImageView(AppContextProvider.getAppContext());
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // removeAllViews has just detached an iconView that lived in this container, so it is
            // re-added; an iconView with another parent stays there, since addView would throw for
            // a child that already has a parent.
            if (iconView.getParent() == null) {
                adChoicesContainer.addView(iconView);
            }
            // Glide loads asynchronously, so the image appears after this method returns.
            com.bumptech.glide.Glide.with(AppContextProvider.getAppContext()).load(imgUrl).into(iconView);
        } else {
            // A caller media view replaces all children and is stretched to fill the container.
            adChoicesContainer.removeAllViews();
            mediaView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
            adChoicesContainer.addView(mediaView);
        }
    }

    /**
     * Same branching as setMediaUrl, but sets the Drawable directly instead of loading a URL.
     */
    public void setMediaContent(View mediaView, Drawable img) {

        if (adChoicesContainer == null) {
            if (iconView == null) {
                iconView = new ImageView(AppContextProvider.getAppContext());
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            iconView.setImageDrawable(img);
            return;
        }
        if (mediaView == null) {
            ViewGroup.LayoutParams layoutParams = adChoicesContainer.getLayoutParams();
            ViewGroup.LayoutParams objectToPass = new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height);
            if (layoutParams.width == 0)
                objectToPass.width = -1;
            if (layoutParams.height == 0)
                objectToPass.height = -1;
            adChoicesContainer.removeAllViews();
            if (iconView == null) {
                iconView = new ImageView(AppContextProvider.getAppContext());
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            if (iconView.getParent() == null) {
                adChoicesContainer.addView(iconView);
            }

            iconView.setImageDrawable(img);
        } else {
            adChoicesContainer.removeAllViews();
            mediaView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
            adChoicesContainer.addView(mediaView);
        }
    }

    /**
     * Passes no media view, so the Drawable always goes to iconView.
     */
    public void setMediaDrawable(Drawable img) {
        setMediaContent(null,img);
    }

}
