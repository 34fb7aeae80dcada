/*
 * Holds typed references to the nineteen child views of the head_bot_center layout plus its
 * FrameLayout root. These include text fields, images, layouts, a LottieAnimationView and a
 * PlayPauseView. inflate creates the tree and passes its root to bind. bind resolves every id in
 * the same order as the constructor's parameters and stops at the first one it cannot find. The
 * result is either a binding whose fields are all non-null or a NullPointerException naming the
 * missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldera.tagent.R;
import com.jaldera.tagent.view.PlayPauseView;

public final class HeadBotCenterBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    /**
     * Typed only as View, so callers must cast it to reach any API beyond View's own.
     */
    @NonNull
    public final View agentAvatarCv;
    @NonNull
    public final TextView agentNameTv;
    @NonNull
    public final TextView audioDescTitleTv;
    @NonNull
    public final ConstraintLayout audioPlayCl;
    @NonNull
    public final RelativeLayout audioPlayRl;
    @NonNull
    public final TextView audioTimeTv;
    @NonNull
    public final ImageView copyTalkIdIv;
    @NonNull
    public final TextView createAgentAuthorNameTv;
    @NonNull
    public final TextView hasMuchTalkIdTv;
    @NonNull
    public final LinearLayout headerLl;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final LottieAnimationView playAnima;
    @NonNull
    public final ImageView playDefault;
    @NonNull
    public final PlayPauseView playIv;
    @NonNull
    public final TextView talkDescTv;
    @NonNull
    public final TextView tvVideoLongTime;
    @NonNull
    public final ImageView usedNumIv;
    @NonNull
    public final RelativeLayout usedNumRl;
    @NonNull
    public final TextView usedNumTv;

    /**
     * Private, so every instance comes from bind after all nineteen lookups have succeeded.
     */
    private HeadBotCenterBinding(@NonNull FrameLayout rootView, @NonNull View agentAvatarCv,
            @NonNull TextView agentNameTv, @NonNull TextView audioDescTitleTv,
            @NonNull ConstraintLayout audioPlayCl, @NonNull RelativeLayout audioPlayRl,
            @NonNull TextView audioTimeTv, @NonNull ImageView copyTalkIdIv,
            @NonNull TextView createAgentAuthorNameTv, @NonNull TextView hasMuchTalkIdTv,
            @NonNull LinearLayout headerLl, @NonNull ImageView ivAvatar,
            @NonNull LottieAnimationView playAnima, @NonNull ImageView playDefault,
            @NonNull PlayPauseView playIv, @NonNull TextView talkDescTv,
            @NonNull TextView tvVideoLongTime, @NonNull ImageView usedNumIv,
            @NonNull RelativeLayout usedNumRl, @NonNull TextView usedNumTv) {
        this.rootView = rootView;
        this.agentAvatarCv = agentAvatarCv;
        this.agentNameTv = agentNameTv;
        this.audioDescTitleTv = audioDescTitleTv;
        this.audioPlayCl = audioPlayCl;
        this.audioPlayRl = audioPlayRl;
        this.audioTimeTv = audioTimeTv;
        this.copyTalkIdIv = copyTalkIdIv;
        this.createAgentAuthorNameTv = createAgentAuthorNameTv;
        this.hasMuchTalkIdTv = hasMuchTalkIdTv;
        this.headerLl = headerLl;
        this.ivAvatar = ivAvatar;
        this.playAnima = playAnima;
        this.playDefault = playDefault;
        this.playIv = playIv;
        this.talkDescTv = talkDescTv;
        this.tvVideoLongTime = tvVideoLongTime;
        this.usedNumIv = usedNumIv;
        this.usedNumRl = usedNumRl;
        this.usedNumTv = usedNumTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadBotCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout params in the XML are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadBotCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, so attachToParent set to
        // true needs a non-null parent or addView fails.
        View root = inflater.inflate(R.layout.head_bot_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadBotCenterBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a lookup fails it still holds that view's id
        // for the error message.
        int id;
        // A break from any step jumps past the constructor call straight to the exception below,
        // and the lookups after it are never tried.
        missingId: {
            // findChildViewById looks for the id among the views under rootView and returns null
            // when none matches.
            id = R.id.agentAvatarCv;
            View agentAvatarCv = ViewBindings.findChildViewById(rootView, id);
            if (agentAvatarCv == null) {
                break missingId;
            }

            id = R.id.agentNameTv;
            TextView agentNameTv = ViewBindings.findChildViewById(rootView, id);
            if (agentNameTv == null) {
                break missingId;
            }

            id = R.id.audioDescTitleTv;
            TextView audioDescTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (audioDescTitleTv == null) {
                break missingId;
            }

            id = R.id.audioPlayCl;
            ConstraintLayout audioPlayCl = ViewBindings.findChildViewById(rootView, id);
            if (audioPlayCl == null) {
                break missingId;
            }

            // The id constants mix camel case and underscore forms. Each one must match the id
            // written in the layout, so renaming a view there means renaming its constant here.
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

            id = R.id.copyTalkIdIv;
            ImageView copyTalkIdIv = ViewBindings.findChildViewById(rootView, id);
            if (copyTalkIdIv == null) {
                break missingId;
            }

            id = R.id.createAgentAuthorNameTv;
            TextView createAgentAuthorNameTv = ViewBindings.findChildViewById(rootView, id);
            if (createAgentAuthorNameTv == null) {
                break missingId;
            }

            id = R.id.hasMuchTalkIdTv;
            TextView hasMuchTalkIdTv = ViewBindings.findChildViewById(rootView, id);
            if (hasMuchTalkIdTv == null) {
                break missingId;
            }

            id = R.id.header_ll;
            LinearLayout headerLl = ViewBindings.findChildViewById(rootView, id);
            if (headerLl == null) {
                break missingId;
            }

            // R.id.iv_avatar is also looked up by FragmentTabFindBinding, but each binding
            // searches only under its own root, so the two never clash.
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.playAnima;
            LottieAnimationView playAnima = ViewBindings.findChildViewById(rootView, id);
            if (playAnima == null) {
                break missingId;
            }

            id = R.id.play_default;
            ImageView playDefault = ViewBindings.findChildViewById(rootView, id);
            if (playDefault == null) {
                break missingId;
            }

            id = R.id.play_iv;
            // The result is cast to PlayPauseView on assignment, so a layout element of another
            // class fails here with a ClassCastException rather than producing null.
            PlayPauseView playIv = ViewBindings.findChildViewById(rootView, id);
            if (playIv == null) {
                break missingId;
            }

            id = R.id.talkDescTv;
            TextView talkDescTv = ViewBindings.findChildViewById(rootView, id);
            if (talkDescTv == null) {
                break missingId;
            }

            id = R.id.tv_video_long_time;
            TextView tvVideoLongTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoLongTime == null) {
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

            // Reached only when every lookup above returned a view. The cast needs a FrameLayout
            // root, or it throws ClassCastException.
            return new HeadBotCenterBinding((FrameLayout) rootView, agentAvatarCv, agentNameTv,
                    audioDescTitleTv, audioPlayCl, audioPlayRl, audioTimeTv, copyTalkIdIv,
                    createAgentAuthorNameTv, hasMuchTalkIdTv, headerLl, ivAvatar, playAnima,
                    playDefault, playIv, talkDescTv, tvVideoLongTime, usedNumIv, usedNumRl,
                    usedNumTv);
        }
        // Turns the failed id into its resource name, so the message shows which view the layout
        // lacks instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
