/*
 * Binds a CreateRecallModel to this layout's views in both directions. The model's desc, name,
 * humanName and userName fill two edit texts and two text views, and text typed into the two edit
 * texts is written back through setDesc and setName. setM1 and the model's change callbacks
 * (onFieldChange, onChangeModel) do no view work: they only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and re-reads
 * only the getters whose mask matches. Bit 0x40, set by invalidateAll from the constructor,
 * refreshes every text and also attaches the two text watchers that drive the write-back
 * listeners.
 */
package com.jaldera.tagent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.jaldera.tagent.R;
import com.jaldera.tagent.activity.RecallDetailActivity;
import com.jaldera.tagent.view.RatioLinearLayout;
import com.jaldera.tagent.viewmodel.CreateRecallModel;

public class ActRecallDetailBindingImpl extends ActRecallDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot, 6 through 23, in the 24-entry bindings array; slots 0
     * to 5 are not filled from this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.errorHead, 6);
        sViewsWithIds.put(R.id.bg_top, 7);
        sViewsWithIds.put(R.id.titleRl, 8);
        sViewsWithIds.put(R.id.titleBackIv, 9);
        sViewsWithIds.put(R.id.scrollerLayout, 10);
        sViewsWithIds.put(R.id.like_num_ll, 11);
        sViewsWithIds.put(R.id.by_tv, 12);
        sViewsWithIds.put(R.id.human_avatar_iv, 13);
        sViewsWithIds.put(R.id.and_tv, 14);
        sViewsWithIds.put(R.id.user_avatar_iv, 15);
        sViewsWithIds.put(R.id.like_ll, 16);
        sViewsWithIds.put(R.id.like_num_iv, 17);
        sViewsWithIds.put(R.id.num_lick_tv, 18);
        sViewsWithIds.put(R.id.recyclerView, 19);
        sViewsWithIds.put(R.id.bottomRl, 20);
        sViewsWithIds.put(R.id.deleBt, 21);
        sViewsWithIds.put(R.id.submitButton, 22);
        sViewsWithIds.put(R.id.tv_error, 23);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    private InverseBindingListener descEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the description field's text changes and pushes the current text into the
        // model; while no model is set the edit is dropped, so text typed before setM1 is never
        // stored.
        @Override
        public void onChange() {
            // Inverse of model.getDesc()
            //         is model.setDesc((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(descEditText);
            // localize variables for thread safety
            CreateRecallModel model = mM1;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setDesc(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back as the description listener, but for the name field into setName.
     */
    private InverseBindingListener nameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.getName()
            //         is model.setName((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nameEditText);
            // localize variables for thread safety
            CreateRecallModel model = mM1;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setName(((String) (callbackArg_0)));
            }
        }
    };

    public ActRecallDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the bindings array size: slots 0 to 5 plus the 18 slots listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActRecallDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots the base class keeps; only slot 0 is used, by
        // setM1 and onFieldChange. Slot 6 holds an included layout, so it is wrapped with
        // HeadMainCBinding.bind when present and passed as null otherwise.
        super(bindingComponent, root, 1
            , (TextView) bindings[14]
            , (RatioLinearLayout) bindings[7]
            , (LinearLayoutCompat) bindings[20]
            , (TextView) bindings[12]
            , (Button) bindings[21]
            , (TextView) bindings[2]
            , (bindings[6] != null) ? HeadMainCBinding.bind((View) bindings[6]) : null
            , (ImageView) bindings[13]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[17]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[18]
            , (RecyclerView) bindings[19]
            , (RelativeLayout) bindings[5]
            , (ConsecutiveScrollerLayout) bindings[10]
            , (Button) bindings[22]
            , (ImageView) bindings[9]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[23]
            , (ImageView) bindings[15]
            , (TextView) bindings[4]
            );
        // Clears the tags these views carried while bindings were mapped, then tags the root and
        // schedules the first full pass.
        this.descEditText.setTag(null);
        this.humanNameTv.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameEditText.setTag(null);
        this.rlError.setTag(null);
        this.userNameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x40 alone rather than ORing it in. Every read mask in
        // executeBindings contains 0x40, so the next pass re-reads all four getters and
        // re-attaches the text watchers.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the two handled ones, so the caller can tell the
        // variable does not belong here; a value of the wrong type fails with ClassCastException
        // at the cast.
        boolean variableSet = true;
        // 22: v1, 10: m1
        if (22 == variableId) {
            setV1((RecallDetailActivity) variable);
        }
        else if (10 == variableId) {
            setM1((CreateRecallModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setV1(@Nullable RecallDetailActivity V1) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mV1 = V1;
    }
    @Override
    public void setM1(@Nullable CreateRecallModel M1) {
        // Moves the observer from the previous model to this one in slot 0, so the new model's
        // property changes arrive at onFieldChange. Passing null leaves nothing observed.
        updateRegistration(0, M1);
        this.mM1 = M1;
        synchronized(this) {
            // Bit 0x1 is in all four read masks, so every text refreshes on the next pass. The
            // watchers are not re-attached, because 0x40 stays clear.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 10 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((CreateRecallModel) object, fieldId);
        }
        return false;
    }
    // Maps a changed property id of the model to its dirty flag
    private boolean onChangeModel(CreateRecallModel Model, int fieldId) {
        // Each handled id sets one bit that a single text reads. 13 sets 0x4 for name, 6 sets 0x8
        // for desc, 7 sets 0x10 for humanName and 4 sets 0x20 for userName. Id 0 sets 0x1, which
        // all four masks include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unlisted ids return false and trigger no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // updating sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String desc = null;
        String name = null;
        String humanName = null;
        String userName = null;
        // The field is read once into a local, so every getter below uses the same model. When the
        // model is null, all four strings stay null and the views are given null text.
        CreateRecallModel model = mM1;

        // 0x7d is 0x1 | 0x4 | 0x8 | 0x10 | 0x20 | 0x40, so the getters are skipped only when none
        // of those bits is set. For example, flags of 0x4 match only the 0x45 mask, so only
        // getName is called and only nameEditText is updated.
        if ((dirtyFlags & 0x7dL) != 0) {

            if (((dirtyFlags & 0x49L) != 0)) {

                    if (model != null) {
                        // read model.getDesc()
                        desc = model.getDesc();
                    }
            }
            if (((dirtyFlags & 0x45L) != 0)) {

                    if (model != null) {
                        // read model.getName()
                        name = model.getName();
                    }
            }
            if (((dirtyFlags & 0x51L) != 0)) {

                    if (model != null) {
                        // read model.getHumanName()
                        humanName = model.getHumanName();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {

                    if (model != null) {
                        // read model.getUserName()
                        userName = model.getUserName();
                    }
            }
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.descEditText, desc);
        }
        // Watchers are attached only on a full pass; from then on, edits in the two edit texts
        // reach the model through the listener fields above.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.descEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, descEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nameEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.humanNameTv, humanName);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            TextViewBindingAdapter.setText(this.nameEditText, name);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.userNameTv, userName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
