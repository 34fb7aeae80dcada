/*
 * Binds the mine screen layout for the data-binding library by mapping tagged and id'd views into
 * a thirteen-slot array and passing them to the abstract parent. Changes are tracked in a 64-bit
 * dirty mask guarded by synchronizing on this. invalidateAll, onChangeM and executeBindings set,
 * add to and clear that mask. setV and setM only store references, and executeBindings writes
 * nothing to any view, so binding here amounts to clearing the flags.
 */
package com.jaldera.tagent.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldera.tagent.BR;
import com.jaldera.tagent.R;

public class ActivityMineLayoutBindingImpl extends ActivityMineLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; for example R.id.bg_top maps to 1, so
     * bindings[1] becomes bgTop below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_top, 1);
        sViewsWithIds.put(R.id.scrollerLayout, 2);
        sViewsWithIds.put(R.id.ll_login, 3);
        sViewsWithIds.put(R.id.header_ll, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.ivVip, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.userId, 8);
        sViewsWithIds.put(R.id.llSub, 9);
        sViewsWithIds.put(R.id.member_icon, 10);
        sViewsWithIds.put(R.id.member_desciption, 11);
        sViewsWithIds.put(R.id.mineRv, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMineLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: index 0 is the root and indexes 1 through 12 come from sViewsWithIds; no
        // included layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMineLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 matches the single observable variable, M, handled at local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[11]
            , (ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        // Slot 0 is the layout's root, which must be a RelativeLayout for this cast to succeed.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag; the next call records this binding on the root so bind can find
        // it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than OR-ing into it, so the all-ones start value
                // becomes 0x4 once the constructor calls this.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from invalidateAll or from a change
            // in M.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 21 routes to setV and 9 to setM; any other id is ignored and reported back
        // as false.
        if (21 == variableId) {
            setV((com.jaldera.tagent.fragment.MineFragment) variable);
        }
        else if (9 == variableId) {
            setM((com.jaldera.tagent.viewmodel.CreateRecallModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setV(@Nullable com.jaldera.tagent.fragment.MineFragment V) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mV = V;
    }
    @Override
    public void setM(@Nullable com.jaldera.tagent.viewmodel.CreateRecallModel M) {
        this.mM = M;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is observed; other local field ids report no change.
                return onChangeM((com.jaldera.tagent.viewmodel.CreateRecallModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(com.jaldera.tagent.viewmodel.CreateRecallModel M, int fieldId) {
        // Only a change reported for every field marks bit 0x1; a change to a single property
        // returns false and leaves the mask alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings return false until the next
            // invalidation or change.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
