/*
 * Binds a MineItemEntity to the mine list item, passing its icon value to
 * VideoSourceConfig.setIconResource for the image and its title to the text view on each rebind.
 * setM and change notifications from the registered item set bit 0x1 in mDirtyFlags and ask for a
 * rebind, and invalidateAll sets 0x4. executeBindings takes and clears the flags under the lock,
 * then updates both views when either bit is present. The MineFragment passed to setV is only
 * stored.
 */
package com.jaldera.tagent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaldera.tagent.R;

import m4.VideoSourceConfig;

public class AdapterMineBindingImpl extends AdapterMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only llMyHuman is found by id, in slot 3; slots 0 to 2, the root, the image and the
        // title, are matched without ids.
        sViewsWithIds.put(R.id.ll_my_human, 3);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public AdapterMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the bindings array size, one slot for each view used here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives one observed slot, index 0, which setM registers the item in.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Views matched without an id get their tags cleared after mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvMyHuman.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh; it replaces the all-ones start value so the first pass
                // still binds both views.
                mDirtyFlags = 0x4L;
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
        if (9 == variableId) {
            setM((com.jaldera.tagent.bean.MineItemEntity) variable);
        }
        else if (21 == variableId) {
            setV((com.jaldera.tagent.fragment.MineFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable com.jaldera.tagent.bean.MineItemEntity M) {
        // Slot 0 now listens to the new item instead of any previous one.
        updateRegistration(0, M);
        this.mineItem = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setV(@Nullable com.jaldera.tagent.fragment.MineFragment V) {
        // Unlike setM, this sets no dirty bit and requests no rebind; executeBindings never reads
        // the fragment.
        this.mineFragment = V;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeM((com.jaldera.tagent.bean.MineItemEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(com.jaldera.tagent.bean.MineItemEntity M, int fieldId) {
        // Other field ids are ignored and do not mark the item dirty.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jaldera.tagent.bean.MineItemEntity m = mineItem;
        int m_i = 0;
        java.lang.String m_t = null;

        // Example: setM(item) after construction gives 0x4 | 0x1 = 0x5, which passes this mask.
        if ((dirtyFlags & 0x5L) != 0) {


                // A null item leaves m_i at 0 and m_t null, and both are still passed to the views
                // below.
                if (m != null) {
                    m_i = m.getIcon();
                    m_t = m.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            VideoSourceConfig.setIconResource(this.mboundView1, m_i);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMyHuman, m_t);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
