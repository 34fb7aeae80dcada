package org.syvato.mediation.mediation.nativeAd;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Base of the per-network native ads (AdMob, MAX, Ceres). Each network ad overrides what it
 * supplies, mostly getCustomAdContainer, prepare and destroy; the rest answers empty here.
 */
public abstract class NativeAd2 extends NativeAdBase2 {

    /**
     * Extra display information handed to a native ad by its host; carries nothing the networks
     * here read.
     */
    public static class ExtraInfoEntry {
    }

    @Override
    public void clear(View view) {
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    @Override
    public View getAdChoiceView() {
        return null;
    }

    @Override
    public View getAdMediaView(Object... args) {
        return null;
    }

    @Override
    public void prepare(View view, FrameLayout.LayoutParams layoutParams) {
    }

    @Override
    public void prepare(View view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
    }

    @Override
    public void bindDislikeListener(View.OnClickListener v) {
    }

    @Override
    public View getCustomAdContainer(NativeViewBinder nativeViewBinder) {
        return null;
    }

    @Override
    public CharSequence getAdFrom() {
        return null;
    }

    @Override
    public CharSequence getCallToActionText() {
        return null;
    }

    @Override
    public CharSequence getDescriptionText() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void setExtraInfo(ExtraInfoEntry extraInfoEntry) {
    }

    @Override
    public String getAdChoiceIconUrl() {
        return null;
    }

    @Override
    public String getIconImageUrl() {
        return null;
    }

    @Override
    public String getMainImageUrl() {
        return null;
    }

    @Override
    public float getMediaRatio() {
        return 0;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean isInstallAd() {
        return false;
    }
}
