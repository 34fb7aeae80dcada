/*
 * Keeps the chat screen's views in step with a ChatModel and sends two image taps to a
 * ChatDetailFragment. Setting the model or the fragment, or a change notice from the model, sets
 * bits in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and
 * pushes only the affected values into the views. Typing in etMessage flows the other way, through
 * an inverse listener that writes the text back into the model. The click listeners read the
 * fragment only when tapped, so a fragment set after binding is still used.
 */
package com.jaldera.tagent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldera.tagent.R;

import ui.click.ClickListener;

import m4.VideoSourceConfig;

public class FragmentChatBindingImpl extends FragmentChatBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that has no binding expression to its slot in the bindings array; slots 10
     * to 31 are filled here, while slots 0 to 9 are the tagged views whose tags the constructor
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Runs when etMessage's text changes and copies the text into the model's draft input; with no
     * model set, the typed text is not stored anywhere. It is attached only in a pass that sees
     * bit 0x8.
     */
    private androidx.databinding.InverseBindingListener etMessageandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mM.getDraftInput()
            java.lang.String inputdraftInputInput = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMessage);
            // viewModel
            com.jaldera.tagent.viewmodel.ChatModel viewModel = mM;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setDraftInput(((java.lang.String) (inputdraftInputInput)));
            }
        }
    };
    /**
     * Bits: 0x1 model replaced or changed as a whole, 0x2 fragment set, 0x4 model property 19
     * changed, 0x8 full rebind. Every read and write holds this object's lock.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    /**
     * Built with source id 2, which _internalCallbackOnClick maps to clearing the selected image;
     * mCallback1 uses id 1 for the preview.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headRl, 10);
        sViewsWithIds.put(R.id.iv_back, 11);
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.heartbeatIv, 13);
        sViewsWithIds.put(R.id.waringRl, 14);
        sViewsWithIds.put(R.id.close_waring, 15);
        sViewsWithIds.put(R.id.contentRl, 16);
        sViewsWithIds.put(R.id.root, 17);
        sViewsWithIds.put(R.id.page, 18);
        sViewsWithIds.put(R.id.rv, 19);
        sViewsWithIds.put(R.id.inspirationIv, 20);
        sViewsWithIds.put(R.id.etMessageLL, 21);
        sViewsWithIds.put(R.id.giveQuestionIv, 22);
        sViewsWithIds.put(R.id.menuIv, 23);
        sViewsWithIds.put(R.id.bottomLL, 24);
        sViewsWithIds.put(R.id.selPicLL, 25);
        sViewsWithIds.put(R.id.restartLL, 26);
        sViewsWithIds.put(R.id.dreamLL, 27);
        sViewsWithIds.put(R.id.settingLL, 28);
        sViewsWithIds.put(R.id.shareImageTv, 29);
        sViewsWithIds.put(R.id.createMemoryTv, 30);
        sViewsWithIds.put(R.id.seleItemNumTv, 31);
    }

    public FragmentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the size of the bindings array, giving slots 0 through 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the ChatModel that setM
        // registers. Each index must hold the view type it is cast to, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.TextView) bindings[30]
                , (android.widget.LinearLayout) bindings[27]
                , (com.jaldera.tagent.view.ActionEditText) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.ImageView) bindings[13]
                , (android.view.View) bindings[6]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ImageView) bindings[23]
                , (com.drake.brv.PageRefreshLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[26]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
                , (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.TextView) bindings[31]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[12]
                , (android.widget.RelativeLayout) bindings[14]
        );
        this.etMessage.setTag(null);
        this.imageInputLine.setTag(null);
        this.imageInputRl.setTag(null);
        this.ivSele.setTag(null);
        this.ivSeleRemove.setTag(null);
        this.llInput.setTag(null);
        this.llShared.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        // Makes the first executeBindings pass run every block, including the one-time attachment
        // of the text watcher and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x8 falls inside every mask executeBindings tests
            // (0x9, 0x8, 0xd). Bit 0x2 is dropped, but no view depends on it.
            mDirtyFlags = 0x8L;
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
        // 9 and 21 are the binding ids of the model and the fragment variables. Any other id
        // returns false, and a value of the wrong type throws ClassCastException.
        if (9 == variableId) {
            setM((com.jaldera.tagent.viewmodel.ChatModel) variable);
        }
        else if (21 == variableId) {
            setV((com.jaldera.tagent.fragment.ChatDetailFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setM(@Nullable com.jaldera.tagent.viewmodel.ChatModel M) {
        // Moves the change observer from the previous model to this one under local field slot 0,
        // so later notices from the model reach onFieldChange.
        updateRegistration(0, M);
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setV(@Nullable com.jaldera.tagent.fragment.ChatDetailFragment V) {
        // Only stored: clicks read mV when they happen, and executeBindings never tests 0x2.
        this.mV = V;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeM((com.jaldera.tagent.viewmodel.ChatModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(com.jaldera.tagent.viewmodel.ChatModel M, int fieldId) {
        // Field id 0 means the whole model changed, so it gets the same bit as replacing the
        // model. Id 19 is tracked on its own and redoes only the visibility block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jaldera.tagent.viewmodel.ChatModel mModel = mM;
        java.lang.String mMModelInputDraftInput = null;
        java.lang.String textLiveCharacterdRecallbgUrl = null;
        java.lang.String mMModelCmPic = null;
        int textUtilsIsEmptyMMModelCmPicViewVISIBLEViewGONE = 0;
        int mMModelChatLlInputViewVISIBLEViewGONE = 0;
        int mMModelShowVoiceRecallPointViewAndroidViewViewVISIBLEViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelShowVoiceRecallPoint = null;

        // 0xd is 0x1, 0x4 or 0x8. For example, a notice for property 19 alone gives 0x4: that
        // enters here but skips the 0x9 block, so only the three visibilities are recomputed.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (mModel != null) {
                    // read m.getRecallBgUrl()
                    textLiveCharacterdRecallbgUrl = mModel.getRecallBgUrl();
                    // read m.getCmPic()
                    mMModelCmPic = mModel.getImagePath();
                    // read m.getDraftInput()
                    mMModelInputDraftInput = mModel.getDraftInput();
                }
                // A null or empty image path hides imageInputLine and imageInputRl; any other path
                // shows them.
                boolean cmPicEmpty = android.text.TextUtils.isEmpty(mMModelCmPic);
                if ((dirtyFlags & 0x9L) != 0) {
                    if (cmPicEmpty) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // read TextUtils.isEmpty(m.getCmPic()) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyMMModelCmPicViewVISIBLEViewGONE = (cmPicEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }

            // read m.getShowVoiceRecallPoint()
            viewModelShowVoiceRecallPoint = ((mModel != null) ? mModel.getBackSelected() : null);
            // safeUnbox turns a null Boolean, or a missing model, into false. By default llInput
            // is visible and llShared and mboundView9 are hidden; true swaps all three.
            boolean showVoiceRecallPoint = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowVoiceRecallPoint);
            if ((dirtyFlags & 0xdL) != 0) {
                if (showVoiceRecallPoint) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
            // read ((m.getShowVoiceRecallPoint()) ? View.GONE : View.VISIBLE)
            mMModelChatLlInputViewVISIBLEViewGONE = (showVoiceRecallPoint) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            // read ((m.getShowVoiceRecallPoint()) ? View.VISIBLE : View.GONE)
            mMModelShowVoiceRecallPointViewAndroidViewViewVISIBLEViewVISIBLEViewGONE = (showVoiceRecallPoint) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMessage, mMModelInputDraftInput);
            this.imageInputLine.setVisibility(textUtilsIsEmptyMMModelCmPicViewVISIBLEViewGONE);
            this.imageInputRl.setVisibility(textUtilsIsEmptyMMModelCmPicViewVISIBLEViewGONE);
            // The selected image path goes to ivSele; the recall background URL goes to
            // mboundView1 together with the recall_frag_bg drawable.
            VideoSourceConfig.loadImage(this.ivSele, mMModelCmPic, null, 4);
            VideoSourceConfig.loadImage(this.mboundView1, textLiveCharacterdRecallbgUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.recall_frag_bg), null);
        }
        // Only a full rebind attaches these. They read the model and the fragment at event time,
        // so they need no reattaching when either one changes.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMessage, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMessageandroidTextAttrChanged);
            VideoSourceConfig.setOnClick(this.ivSele, mCallback1);
            VideoSourceConfig.setOnClick(this.ivSeleRemove, mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.llInput.setVisibility(mMModelChatLlInputViewVISIBLEViewGONE);
            this.llShared.setVisibility(mMModelShowVoiceRecallPointViewAndroidViewViewVISIBLEViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(mMModelShowVoiceRecallPointViewAndroidViewViewVISIBLEViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            switch(sourceId) {
                case 1: {
                    // localize variables for thread safety
                    // fragment
                    com.jaldera.tagent.fragment.ChatDetailFragment fragment = mV;
                    // fragment != null
                    boolean fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {
                        fragment.openImagePreview();
                    }
                    break;
                }
                case 2: {
                    // localize variables for thread safety
                    // fragment
                    com.jaldera.tagent.fragment.ChatDetailFragment fragment = mV;
                    // fragment != null
                    boolean fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {
                        fragment.clearSelectedImage();
                    }
                    break;
                }
            }
    }
}
