/*
 * Fills in the unopened dream card by mapping the layout's views into seven slots and watching the
 * bound DreamEntry. On each rebind it passes the entry's human icon, with the app_dream_card
 * drawable, to VideoSourceConfig.loadImage for the avatar. Changes arrive through setM,
 * setVariable or change notifications from the entry; each sets a bit in mDirtyFlags under the
 * object's lock and asks for a rebind. executeBindings takes and clears those bits in one locked
 * step and only touches the avatar when bit 0x1 (entry changed) or 0x2 (full invalidation) is set.
 */
package com.jaldera.tagent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.jaldera.tagent.R;

import m4.VideoSourceConfig;

public class AdapterDreamCardUnopenBindingImpl extends AdapterDreamCardUnopenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 6 are views found by id; slots 0 and 1, the root container and the avatar,
        // are absent here and are matched another way during mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_dream_card, 2);
        sViewsWithIds.put(R.id.ll_dream_card, 3);
        sViewsWithIds.put(R.id.header_ll, 4);
        sViewsWithIds.put(R.id.tv_dream_card_title, 5);
        sViewsWithIds.put(R.id.timeEndTV, 6);
    }

    public AdapterDreamCardUnopenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterDreamCardUnopenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the single slot setM registers the entry in; note bindings[6]
        // feeds timeEndTV and bindings[5] the title, so slot order and parameter order differ.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the two views that were matched without an id.
        this.agentStyleIvContainer.setTag(null);
        this.ivAvatar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x2, so the first executeBindings
        // binds the avatar even before any entry is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 9 is handled; any other id returns false and leaves the binding
        // unchanged.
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
        // Moves the slot 0 change listener onto the new entry so later notifications from it reach
        // onFieldChange.
        updateRegistration(0, M);
        this.dreamEntry = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Example: after construction the flags are 0x2; setM makes them 0x3, and the next
        // executeBindings sees 0x3 & 0x3 != 0 and calls loadImage.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeM((com.jaldera.tagent.bean.DreamEntry) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(com.jaldera.tagent.bean.DreamEntry M, int fieldId) {
        // Only field id 0 marks the entry dirty; notifications for any other field return false
        // and cause no rebind.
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
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setM arriving during binding sets fresh
        // bits that the next pass picks up.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jaldera.tagent.bean.DreamEntry m = this.dreamEntry;
        String temIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null entry leaves temIcon null, and the loadImage call below still runs with
                // the fallback drawable.
                if (m != null) {
                    // read M.humanIcon
                    temIcon = m.getHumanIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            VideoSourceConfig.loadImage(this.ivAvatar, temIcon, AppCompatResources.getDrawable(this.ivAvatar.getContext(), R.drawable.app_dream_card));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
