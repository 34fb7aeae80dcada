/*
 * Binds a CreateChatBotViewModel to the create-chat-bot screen in both directions. Observed view
 * model changes set bits in mDirtyFlags through onChangeViewModel. Later, executeBindings reads
 * those bits and copies only the affected name, description, prologue, voice and gender values
 * into the views. Edits in the three EditText fields flow back through inverse listeners into the
 * view model's setters. Seven click listeners all route to _internalCallbackOnClick, which picks a
 * view-model action by source id, and the constructor's call to invalidateAll makes the first
 * executeBindings pass attach every listener and watcher.
 */
package com.jaldera.tagent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaldera.tagent.R;
import com.jaldera.tagent.viewmodel.CreateChatBotViewModel;

import callback.OnClickListener;

public class ActCreateChatBotBindingImpl extends ActCreateChatBotBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 12 to 15 of the bindings array are filled by looking these view ids up under the
        // root; the layout's other bound views occupy slots 0 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_top, 12);
        sViewsWithIds.put(R.id.titleBackIv, 13);
        sViewsWithIds.put(R.id.scroll, 14);
        sViewsWithIds.put(R.id.submitLayout, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback7;
    // Inverse Binding Event Handlers
    private InverseBindingListener descriptionEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited text back into the view model
            String text = TextViewBindingAdapter.getTextString(descriptionEditText);
            // Reading mViewModel into a local makes the null check and the setter call use the
            // same reference even if setViewModel replaces it meanwhile; when no view model is
            // set, the edit is simply not stored.
            CreateChatBotViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setDescription2(text);
            }
        }
    };
    private InverseBindingListener introEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(introEditText);
            CreateChatBotViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setPrologue2(text);
            }
        }
    };
    private InverseBindingListener nameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(nameEditText);
            CreateChatBotViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setName2(text);
            }
        }
    };

    public ActCreateChatBotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 16 must cover every slot index used in the private constructor, which
        // runs from 0 up to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActCreateChatBotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the view model, which setViewModel
        // registers at local field id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[8]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[13]
            );
        this.choseAudioRl.setTag(null);
        this.descriptionEditText.setTag(null);
        this.femaleRadioButton.setTag(null);
        this.introEditText.setTag(null);
        this.maleRadioButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.nameEditText.setTag(null);
        this.otherRadioButton.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 6);
        mCallback8 = new OnClickListener(this, 3);
        mCallback6 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 7);
        mCallback10 = new OnClickListener(this, 5);
        mCallback9 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits, which loses nothing because
                // 0x40 belongs to every mask tested in executeBindings, so a full pass follows.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial-binding one, counts as a pending update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 23 is accepted; any other id returns false and leaves the binding
        // unchanged, and a value of another type fails the cast.
        if (23 == variableId) {
            setViewModel((com.jaldera.tagent.viewmodel.CreateChatBotViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jaldera.tagent.viewmodel.CreateChatBotViewModel ViewModel) {
        // updateRegistration moves observation at local field 0 to the new view model, so its
        // later property notifications arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 is part of every value mask, so replacing the view model, even with null,
            // refreshes all texts and gender states on the next pass; with null every read is
            // skipped, the texts become null and gender counts as 0, so femaleRadioButton is the
            // one disabled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.jaldera.tagent.viewmodel.CreateChatBotViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.jaldera.tagent.viewmodel.CreateChatBotViewModel ViewModel, int fieldId) {
        // fieldId 0 marks the whole view model as changed; each other recognised id sets one
        // property bit from the flag mapping, e.g. 11 sets 0x2 for the name and 16 sets 0x4 for
        // gender, while unknown ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change arriving while views are
        // being updated sets fresh bits and is handled in a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jaldera.tagent.viewmodel.CreateChatBotViewModel viewModel = mViewModel;
        java.lang.String viewModelName = null;
        java.lang.String viewModelDescription = null;
        int viewModelGender = 0;
        java.lang.String viewModelIntro = null;
        java.lang.String viewModelVoice = null;
        boolean viewModelGenderIsNot0 = false;
        boolean viewModelGenderIsNot1 = false;
        boolean viewModelGenderIsNot3 = false;

        // Each mask combines one property bit with 0x1 (view model replaced) and 0x40 (initial
        // binding); for example 0x45 is 0x40 | 0x4 | 0x1, so gender is re-read when gender
        // changes, when the view model changes and on the first pass.
        if ((dirtyFlags & 0x45L) != 0) {
                if (viewModel != null) {
                    // read viewModel.gender
                    viewModelGender = viewModel.getGender();
                }
                // a gender's button is disabled while that gender is selected
                viewModelGenderIsNot0 = viewModelGender != 0;
                viewModelGenderIsNot1 = viewModelGender != 1;
                viewModelGenderIsNot3 = viewModelGender != 3;
        }
        if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
        }
        if ((dirtyFlags & 0x43L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.intro
                    viewModelIntro = viewModel.getPrologue();
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.voice
                    viewModelVoice = viewModel.getVoice();
                }
        }
        // Listeners and text watchers are attached only on the initial pass; later passes driven
        // by property bits never reattach them.
        if ((dirtyFlags & 0x40L) != 0) {
            this.choseAudioRl.setOnClickListener(mCallback11);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.descriptionEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, descriptionEditTextandroidTextAttrChanged);
            this.femaleRadioButton.setOnClickListener(mCallback7);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.introEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, introEditTextandroidTextAttrChanged);
            this.maleRadioButton.setOnClickListener(mCallback6);
            this.mboundView5.setOnClickListener(mCallback9);
            this.mboundView7.setOnClickListener(mCallback10);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditTextandroidTextAttrChanged);
            this.otherRadioButton.setOnClickListener(mCallback8);
            this.submitButton.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionEditText, viewModelDescription);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // Worked case: with gender 1 the male button is disabled while female and other stay
            // enabled; with gender 3 only the other button is disabled.
            this.femaleRadioButton.setEnabled(viewModelGenderIsNot0);
            this.maleRadioButton.setEnabled(viewModelGenderIsNot1);
            this.otherRadioButton.setEnabled(viewModelGenderIsNot3);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introEditText, viewModelIntro);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The voice goes into a plain TextView with no inverse listener, so it only flows from
            // the view model to the screen.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelVoice);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, viewModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to actions as follows: 1 male button, gender 1; 2 female button, gender
        // 0; 3 other button, gender 3; 4 layout at slot 5, fetchDescription; 5 layout at slot 7,
        // fetchPrologue; 6 choseAudioRl, showLoading; 7 submitButton, onCreateDescriptionClick.
        // Any other id does nothing, and every case is skipped while no view model is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.jaldera.tagent.viewmodel.CreateChatBotViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onGenderSelected(((int) 1));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.jaldera.tagent.viewmodel.CreateChatBotViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onGenderSelected(((int) 0));
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.jaldera.tagent.viewmodel.CreateChatBotViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // The other button selects value 3, matching the != 3 test in executeBindings
                    // that disables otherRadioButton while it is selected.
                    viewModel.onGenderSelected(((int) 3));
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.jaldera.tagent.viewmodel.CreateChatBotViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.fetchDescription();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.jaldera.tagent.viewmodel.CreateChatBotViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.fetchPrologue();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.jaldera.tagent.viewmodel.CreateChatBotViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showLoading();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.jaldera.tagent.viewmodel.CreateChatBotViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onCreateDescriptionClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.gender
        flag 3 (0x8L): viewModel.description
        flag 4 (0x10L): viewModel.intro
        flag 5 (0x20L): viewModel.voice
        flag 6 (0x40L): initial binding
    flag mapping end*/
}
