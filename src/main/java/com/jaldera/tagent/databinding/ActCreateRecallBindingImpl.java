/*
 * Data-binding implementation for the create-recall screen. It keeps two EditTexts in two-way sync
 * with a CreateRecallModel and shows or hides three untagged hint views depending on whether hints
 * are on and the name or description is blank. setM1 registers the model as observable slot 0. Its
 * property changes arrive through onFieldChange, which only sets bits in mDirtyFlags;
 * executeBindings later snapshots and clears those bits and rebinds only the views they gate.
 * Edits flow back through the two InverseBindingListeners, which write the EditText text into the
 * current model. Every read or write of mDirtyFlags is done inside synchronized(this).
 */
package com.jaldera.tagent.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaldera.tagent.R;
import com.jaldera.tagent.viewmodel.CreateRecallModel;

public class ActCreateRecallBindingImpl extends ActCreateRecallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions get fixed slots 6 to 13 in the array
        // mapBindings returns. Slots 0 to 5 hold the root and the tagged views that the bindings
        // write to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_top, 6);
        sViewsWithIds.put(R.id.titleRl, 7);
        sViewsWithIds.put(R.id.titleBackIv, 8);
        sViewsWithIds.put(R.id.scrollerLayout, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.bottomRl, 11);
        sViewsWithIds.put(R.id.seleIv, 12);
        sViewsWithIds.put(R.id.submitButton, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Visible when the name is not blank or hints are off, and gone otherwise; contentView3 always
     * takes the opposite visibility.
     */
    @NonNull
    private final android.view.View contentView2;
    @NonNull
    private final android.view.View contentView3;
    /**
     * Shown only when hints are on and the description is blank; each bind pass starts it as GONE.
     */
    @NonNull
    private final android.view.View contentView5;
    // Inverse Binding Event Handlers
    private InverseBindingListener descEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of descEditText once executeBindings has installed it; with no
        // model set, the edit is simply dropped.
        @Override
        public void onChange() {
            // pushes the edited description back into the model
            String textString = TextViewBindingAdapter.getTextString(descEditText);
            CreateRecallModel model = mM1;
            if (model != null) {
                model.setDesc(textString);
            }
        }
    };
    /**
     * Mirrors the description listener for nameEditText and setName. Both listeners are attached
     * only during a full rebind (bit 0x20).
     */
    private InverseBindingListener nameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited name back into the model
            String textString = TextViewBindingAdapter.getTextString(nameEditText);
            CreateRecallModel model = mM1;
            if (model != null) {
                model.setName(textString);
            }
        }
    };

    public ActCreateRecallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into 14 slots, and these match the indexes the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActCreateRecallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; the only one, slot 0, holds the model.
        super(bindingComponent, root, 1
            , (com.jaldera.tagent.view.RatioLinearLayout) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // The tags mapBindings used to locate these views are cleared once each view is captured.
        this.descEditText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView2 = (android.view.View) bindings[2];
        this.contentView2.setTag(null);
        this.contentView3 = (android.view.View) bindings[3];
        this.contentView3.setTag(null);
        this.contentView5 = (android.view.View) bindings[5];
        this.contentView5.setTag(null);
        this.nameEditText.setTag(null);
        // Associates this binding with the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, because 0x20 takes in every pending change. Every mask that
                // reads the model includes 0x20, so the next pass re-reads all values and installs
                // the text watchers.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 and 10 are generated variable ids. Any other id returns false and leaves the binding
        // unchanged.
        if (22 == variableId) {
            setV1((com.jaldera.tagent.activity.CreateRecallActivity) variable);
        }
        else if (10 == variableId) {
            setM1((com.jaldera.tagent.viewmodel.CreateRecallModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setV1(@Nullable com.jaldera.tagent.activity.CreateRecallActivity Activity) {
        // Only stored, with no dirty bit or rebind, because nothing in executeBindings reads mV1.
        this.mV1 = Activity;
    }
    @Override
    public void setM1(@Nullable com.jaldera.tagent.viewmodel.CreateRecallModel Model) {
        // Moves observation to the new model in slot 0 before storing it, so the old model's
        // fields stop triggering rebinds.
        updateRegistration(0, Model);
        this.mM1 = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 10 is the same variable id that setVariable routes to setM1.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.jaldera.tagent.viewmodel.CreateRecallModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.jaldera.tagent.viewmodel.CreateRecallModel Model, int fieldId) {
        // Field 0 means the whole model changed and is marked like a new model (0x1). Each other
        // id sets one bit, and the masks in executeBindings decide what that bit re-reads. 0x4
        // (field 13) feeds the name text and name hint, 0x8 (field 18) feeds both hint decisions,
        // and 0x10 (field 6) feeds the description text and hint. Returning true signals that a
        // rebind is needed.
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
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by changes during this pass stay in
            // mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreateRecallModel model = mM1;
        boolean showEmptyHint;
        String desc;
        String name;

        // Bits above 0x20 exist only in this local copy. They record which branch was taken, so
        // later steps know which derived values were computed.
        if ((dirtyFlags & 0x3dL) != 0) {
            if (model != null) {
                showEmptyHint = model.isShowEmptyHint();
            }
            else {
                showEmptyHint = false;
            }
            // 0x2000 means name blankness must be tested (hints on) and 0x1000 means hints are
            // off. 0x20000 and 0x10000 play the same roles for the description.
            if ((dirtyFlags & 0x2dL) != 0) {
                if (showEmptyHint) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x39L) != 0) {
                if (showEmptyHint) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x31L) != 0 && model != null) {
                desc = model.getDesc();
            }
            else {
                desc = null;
            }
            if ((dirtyFlags & 0x25L) != 0 && model != null) {
                name = model.getName();
            }
            else {
                name = null;
            }
        }
        else {
            desc = null;
            name = null;
            showEmptyHint = false;
        }

        boolean descEmpty;
        boolean nameEmpty;
        // The getters are called again here because desc and name are filled above only when their
        // own masks hit. For example, a change to field 18 alone (0x8) leaves desc null there, yet
        // the 0x39 path sets 0x20000 and desc is read here.
        if ((dirtyFlags & 0x22000L) != 0) {
            if ((dirtyFlags & 0x20000L) != 0) {
                if (model != null) {
                    desc = model.getDesc();
                }
                // Null or zero-length text gets 0x200; anything else gets 0x100, which sends it to
                // the trim test below.
                descEmpty = TextUtils.isEmpty(desc);
                if (descEmpty) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            else {
                descEmpty = false;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                if (model != null) {
                    name = model.getName();
                }
                nameEmpty = TextUtils.isEmpty(name);
                if (nameEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            else {
                nameEmpty = false;
            }
        }
        else {
            nameEmpty = false;
            descEmpty = false;
        }

        // blank means empty or only whitespace
        boolean descBlank;
        // Example: a desc of three spaces is not empty, so it gets 0x100, trims to an empty string
        // and counts as blank.
        if ((dirtyFlags & 0x100L) != 0) {
            descBlank = TextUtils.isEmpty(desc != null ? desc.trim() : null);
        }
        else {
            descBlank = false;
        }
        boolean nameBlank;
        if ((dirtyFlags & 0x40L) != 0) {
            nameBlank = TextUtils.isEmpty(name != null ? name.trim() : null);
        }
        else {
            nameBlank = false;
        }
        // Empty text skipped the trim test, so it is marked blank here. Without 0x2000 the hint is
        // off and nameBlank is reset.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (nameEmpty) {
                nameBlank = true;
            }
        }
        else {
            nameBlank = false;
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            if (descEmpty) {
                descBlank = true;
            }
        }
        else {
            descBlank = false;
        }

        int contentView2Visibility;
        int contentView3Visibility;
        int contentView5Visibility = View.GONE;
        if ((dirtyFlags & 0x2dL) != 0) {
            // With hints off the name never counts as blank, so contentView2 stays VISIBLE and
            // contentView3 GONE. Example: hints on and an empty name give contentView2 GONE and
            // contentView3 VISIBLE.
            if (!showEmptyHint) {
                nameBlank = false;
            }
            if (nameBlank) {
                dirtyFlags |= 0x800L | 0x8000L;
            }
            else {
                dirtyFlags |= 0x400L | 0x4000L;
            }
            contentView2Visibility = nameBlank ? View.GONE : View.VISIBLE;
            contentView3Visibility = nameBlank ? View.VISIBLE : View.GONE;
        }
        else {
            contentView2Visibility = 0;
            contentView3Visibility = 0;
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // With hints off the description never counts as blank, so contentView5 keeps its
            // initial GONE.
            if (!showEmptyHint) {
                descBlank = false;
            }
            dirtyFlags |= descBlank ? 0x80000L : 0x40000L;
            if (descBlank) {
                contentView5Visibility = View.VISIBLE;
            }
        }
        else {
            contentView5Visibility = View.VISIBLE;
        }

        // The description text is pushed only when a description-related bit is set, so a change
        // to field 18 alone does not rewrite the EditText.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.descEditText, desc);
        }
        // Watchers are attached only in a full bind (0x20), not on every property change.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.descEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, descEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x2dL) != 0) {
            this.contentView2.setVisibility(contentView2Visibility);
            this.contentView3.setVisibility(contentView3Visibility);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            this.contentView5.setVisibility(contentView5Visibility);
        }
        // A new model (0x1), a name change (field 13, 0x4) or a full bind (0x20) reaches this
        // step.
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.nameEditText, name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
