/*
 * Keeps three tab buttons of a recall list screen in step with the selected tab of a TabSeleModel,
 * and sends their clicks back to that model. Setting the view model subscribes to its changes,
 * sets dirty bits in mDirtyFlags and requests a rebind. executeBindings later reads and clears
 * those bits under the object lock and then updates the views. Each method that touches
 * mDirtyFlags takes the same lock.
 */
package com.jaldera.tagent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.jaldera.tagent.R;
import com.jaldera.tagent.viewmodel.TabSeleModel;

import ui.click.ClickListener;

public class FragmentRecallListBindingImpl extends FragmentRecallListBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // click callbacks
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;

    static {
        sIncludes = null;
        // Views found by id go into fixed slots 4 to 10 of the bindings array. Slots 0 to 3 are
        // not listed here, and the constructor clears the tags of those views once it holds them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_top, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.scrollerLayout, 6);
        sViewsWithIds.put(R.id.head_recall_rl, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
    }

    public FragmentRecallListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-entry array, one slot per view index from 0 to 10, and the
        // private constructor unpacks it by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentRecallListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the view model registered in
        // setViewModel. Each cast expects its slot to hold the named view type, so a layout change
        // that alters a view's class fails here with a ClassCastException.
        super(bindingComponent, root, 1
                , (ImageView) bindings[4], (Button) bindings[1], (LinearLayout) bindings[7], (Button) bindings[2], (ProgressBar) bindings[9], (Button) bindings[3], (RecyclerView) bindings[10], (ConsecutiveScrollerLayout) bindings[6], (SwipeRefreshLayout) bindings[5], (TextView) bindings[8]
        );
        this.dataButton.setTag(null);
        this.hotRadioButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recommendButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 3);
        // Source ids 1, 2 and 3 go to the data, hot and recommend buttons in executeBindings.
        // _internalCallbackOnClick maps each id to selectTab with the same number.
        mCallback3 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 2);
        // Only bit 0x4 is set at the start. Because 0x4 falls inside the 0x7 mask, the first
        // executeBindings both sets the enabled states and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces any bits already set rather than adding to them, including
            // the all-ones starting value of mDirtyFlags.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((TabSeleModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TabSeleModel viewModel) {
        // Registering the model under local slot 0 routes its later change events to onFieldChange
        // with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((TabSeleModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(TabSeleModel viewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change to the whole object and sets the same bit as a new
            // view model, while field id 14 sets 0x2. Both bits lie in the 0x7 mask, so either one
            // refreshes the enabled states. Any other field id returns false and leaves the flags
            // alone.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 14: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags in one locked step means a change that arrives during
            // the view updates sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // With no view model the tab stays 0, so all three buttons end up enabled.
        int viewModelSelectedTab = 0;
        TabSeleModel viewModel = mViewModel;
        boolean viewModelSelectedTabNotHot = false;
        boolean viewModelSelectedTabNotData = false;
        boolean viewModelSelectedTabNotRecommend = false;

        // For example, selected tab 2 disables the hot button and enables the other two. Tab 1
        // disables only the data button, and tab 3 disables only the recommend button.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelSelectedTab = viewModel.getSelectedTab();
            }
            // a button is enabled unless its tab is the selected one
            viewModelSelectedTabNotHot = viewModelSelectedTab != 2;
            viewModelSelectedTabNotData = viewModelSelectedTab != 1;
            viewModelSelectedTabNotRecommend = viewModelSelectedTab != 3;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.dataButton.setEnabled(viewModelSelectedTabNotData);
            this.hotRadioButton.setEnabled(viewModelSelectedTabNotHot);
            this.recommendButton.setEnabled(viewModelSelectedTabNotRecommend);
        }
        // Listeners are attached only on a full refresh. They are final objects, so setting them
        // once after invalidateAll keeps them in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.dataButton.setOnClickListener(mCallback3);
            this.hotRadioButton.setOnClickListener(mCallback4);
            this.recommendButton.setOnClickListener(mCallback5);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        // The view model is read at click time, so a click reaches whichever model is current, and
        // a click with no model does nothing. A source id outside 1 to 3 matches no case and has
        // no effect.
        TabSeleModel viewModel = mViewModel;

        switch(sourceId) {
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectTab(3);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectTab(1);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectTab(2);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
