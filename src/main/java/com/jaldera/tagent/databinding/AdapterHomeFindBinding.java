/*
 * Looks up the views of the home find card layout by id and keeps them as final fields, with the
 * CardView root returned by getRoot. Both inflate overloads inflate R.layout.adapter_home_find
 * without attaching, then hand the root to bind. bind resolves each of fifteen required children
 * in a fixed order inside a labeled block. The first lookup that returns null leaves the block
 * with id still holding that child's resource id, and bind throws a NullPointerException naming
 * it; when all are found it builds the binding. No field changes after construction.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldera.tagent.R;
import com.jaldera.tagent.view.PlayPauseView;
import com.jaldera.tagent.view.RatioLinearLayout;

public final class AdapterHomeFindBinding implements ViewBinding {

    /**
     * The inflated layout root; bind casts it, so the layout's top view must be a CardView or bind
     * fails with a ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView audioIvAnim;

    @NonNull
    public final RelativeLayout audioPlayRl;

    @NonNull
    public final TextView audioTimeTv;

    @NonNull
    public final ImageView botHeadIv;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final RatioLinearLayout headerLl;

    @NonNull
    public final PlayPauseView playIv;

    @NonNull
    public final LottieAnimationView playMp3Iv;

    @NonNull
    public final ImageView sexIv;

    @NonNull
    public final FrameLayout startStopFl;

    @NonNull
    public final ImageView usedNumIv;

    @NonNull
    public final RelativeLayout usedNumRl;

    @NonNull
    public final TextView usedNumTv;

    @NonNull
    public final LinearLayout usernameLl;

    @NonNull
    public final TextView usernameTv;

    /**
     * Private so instances come only from bind, which has already checked each argument for null.
     */
    private AdapterHomeFindBinding(@NonNull CardView rootView, @NonNull ImageView audioIvAnim,
            @NonNull RelativeLayout audioPlayRl, @NonNull TextView audioTimeTv,
            @NonNull ImageView botHeadIv, @NonNull TextView contentTv,
            @NonNull RatioLinearLayout headerLl, @NonNull PlayPauseView playIv,
            @NonNull LottieAnimationView playMp3Iv, @NonNull ImageView sexIv,
            @NonNull FrameLayout startStopFl, @NonNull ImageView usedNumIv,
            @NonNull RelativeLayout usedNumRl, @NonNull TextView usedNumTv,
            @NonNull LinearLayout usernameLl, @NonNull TextView usernameTv) {
        this.rootView = rootView;
        this.audioIvAnim = audioIvAnim;
        this.audioPlayRl = audioPlayRl;
        this.audioTimeTv = audioTimeTv;
        this.botHeadIv = botHeadIv;
        this.contentTv = contentTv;
        this.headerLl = headerLl;
        this.playIv = playIv;
        this.playMp3Iv = playMp3Iv;
        this.sexIv = sexIv;
        this.startStopFl = startStopFl;
        this.usedNumIv = usedNumIv;
        this.usedNumRl = usedNumRl;
        this.usedNumTv = usedNumTv;
        this.usernameLl = usernameLl;
        this.usernameTv = usernameTv;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterHomeFindBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: the view is neither attached nor given layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterHomeFindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the card itself rather
        // than the parent; parent still supplies layout params when present.
        View root = inflater.inflate(R.layout.adapter_home_find, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterHomeFindBinding bind(@NonNull View rootView) {
        // Holds the id currently being checked so the code after the block can report which view
        // was missing.
        int id;
        // Each break leaves this block with id set to the failed lookup; reaching the return skips
        // the throw entirely.
        missingId: {
            id = R.id.audio_iv_anim;
            // Searches beneath rootView for the id and yields null when no such view exists.
            ImageView audioIvAnim = ViewBindings.findChildViewById(rootView, id);
            if (audioIvAnim == null) {
                break missingId;
            }

            id = R.id.audio_play_rl;
            RelativeLayout audioPlayRl = ViewBindings.findChildViewById(rootView, id);
            if (audioPlayRl == null) {
                break missingId;
            }

            id = R.id.audio_time_tv;
            TextView audioTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (audioTimeTv == null) {
                break missingId;
            }

            id = R.id.botHeadIv;
            ImageView botHeadIv = ViewBindings.findChildViewById(rootView, id);
            if (botHeadIv == null) {
                break missingId;
            }

            id = R.id.content_tv;
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.header_ll;
            // The lookup's generic result is assigned as a RatioLinearLayout, so a view of another
            // class under header_ll fails with a ClassCastException instead of a null.
            RatioLinearLayout headerLl = ViewBindings.findChildViewById(rootView, id);
            if (headerLl == null) {
                break missingId;
            }

            id = R.id.play_iv;
            PlayPauseView playIv = ViewBindings.findChildViewById(rootView, id);
            if (playIv == null) {
                break missingId;
            }

            id = R.id.playMp3Iv;
            LottieAnimationView playMp3Iv = ViewBindings.findChildViewById(rootView, id);
            if (playMp3Iv == null) {
                break missingId;
            }

            id = R.id.sex_iv;
            ImageView sexIv = ViewBindings.findChildViewById(rootView, id);
            if (sexIv == null) {
                break missingId;
            }

            id = R.id.startStopFl;
            FrameLayout startStopFl = ViewBindings.findChildViewById(rootView, id);
            if (startStopFl == null) {
                break missingId;
            }

            id = R.id.usedNumIv;
            ImageView usedNumIv = ViewBindings.findChildViewById(rootView, id);
            if (usedNumIv == null) {
                break missingId;
            }

            id = R.id.usedNumRl;
            RelativeLayout usedNumRl = ViewBindings.findChildViewById(rootView, id);
            if (usedNumRl == null) {
                break missingId;
            }

            id = R.id.usedNumTv;
            TextView usedNumTv = ViewBindings.findChildViewById(rootView, id);
            if (usedNumTv == null) {
                break missingId;
            }

            id = R.id.username_ll;
            LinearLayout usernameLl = ViewBindings.findChildViewById(rootView, id);
            if (usernameLl == null) {
                break missingId;
            }

            id = R.id.username_tv;
            TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
            if (usernameTv == null) {
                break missingId;
            }

            // All lookups succeeded; the arguments follow the constructor's parameter order.
            return new AdapterHomeFindBinding((CardView) rootView, audioIvAnim, audioPlayRl,
                    audioTimeTv, botHeadIv, contentTv, headerLl, playIv, playMp3Iv, sexIv,
                    startStopFl, usedNumIv, usedNumRl, usedNumTv, usernameLl, usernameTv);
        }
        // Example: if R.id.sex_iv were absent, the eight earlier lookups pass, the later ones
        // never run, and the message ends with the resource name in package:id/sex_iv form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
