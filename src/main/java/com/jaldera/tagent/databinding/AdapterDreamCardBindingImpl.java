/*
 * Implements the dream card binding. It maps the card's views by id into a bindings array, tracks
 * pending work in a dirty-flag word and supplies the ViewDataBinding callbacks. The constructor
 * maps the views, clears the root's tag, sets the root tag and calls invalidateAll, which sets the
 * full-rebind flag and requests a rebind. executeBindings only clears the flags, so setM stores
 * the DreamEntry without writing anything to the views.
 */
package com.jaldera.tagent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldera.tagent.R;

public class AdapterDreamCardBindingImpl extends AdapterDreamCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root CardView. Each child id maps to its slot in the bindings array, 1 to
        // 3, which the private constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.agentStyleIvContainer, 1);
        sViewsWithIds.put(R.id.header_ll, 2);
        sViewsWithIds.put(R.id.iv_dream_card, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public AdapterDreamCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: the root plus the three mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterDreamCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.jaldera.tagent.view.RatioLinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping at the end of the class. Assigning rather than
                // OR-ing replaces any pending bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the variable id handled here, for m. Any other id is left unset and reported as
        // false.
        if (9 == variableId) {
            setM((com.jaldera.tagent.bean.DreamEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable com.jaldera.tagent.bean.DreamEntry M) {
        // Only stores the reference; it sets no dirty flag and requests no rebind.
        this.mM = M;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is m, the only tracked field, which matches the count of 1 passed
                // to the super constructor.
                return onChangeM((com.jaldera.tagent.bean.DreamEntry) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(com.jaldera.tagent.bean.DreamEntry M, int fieldId) {
        // Only field id 0 sets flag 0 (0x1) and returns true; any other field id is ignored and
        // returns false.
        if (fieldId == 0) {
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
            // Clears every flag under the lock without updating any view, so hasPendingBindings
            // returns false after each pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): M
        flag 1 (0x2L): null
    flag mapping end*/
}
