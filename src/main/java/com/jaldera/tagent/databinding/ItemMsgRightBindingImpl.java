package com.jaldera.tagent.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaldera.tagent.R;
import com.jaldera.tagent.bean.ChatInfo;

import m4.VideoSourceConfig;

/**
 * Maps a ChatInfo onto the item_msg_right views (the user's own message), as ItemMsgLeftBindingImpl
 * does for the bot's: text for content types 1 and 3, the image box for type 2, the mixed text when
 * there is one, the selection icon while selecting, and the avatar.
 */
public class ItemMsgRightBindingImpl extends ItemMsgRightBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root, 1 to 6 the views driven by expressions, 7 to 10 the views with ids only.
    sViewsWithIds.put(R.id.sendTime, 7);
    sViewsWithIds.put(R.id.item, 8);
    sViewsWithIds.put(R.id.ivRightFoot, 9);
    sViewsWithIds.put(R.id.msgContentRl, 10);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemMsgRightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ItemMsgRightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[5]
        , (com.jaldera.tagent.view.RatioLinearLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        );
    this.imgMsgIv.setTag(null);
    this.imgMsgRl.setTag(null);
    this.ivAvatar.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.seleIv.setTag(null);
    this.tvMessage.setTag(null);
    this.tvMessageMixed.setTag(null);
    setRootTag(root);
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
    // 9 is the variable id for M, as in item_msg_left.
    if (9 == variableId) {
        setM((com.jaldera.tagent.bean.ChatInfo) variable);
        return true;
    }
    return false;
  }

  @Override
  public void setM(@Nullable ChatInfo M) {
    updateRegistration(0, M);
    this.mM = M;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0 && fieldId == 0) {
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
    if ((dirtyFlags & 0x3L) == 0) {
      return;
    }
    ChatInfo m = mM;
    int contentType = m == null ? 0 : m.getContentType();
    boolean selecting = m != null && m.getVisibility();
    String mixed = m == null ? null : m.getMixedUserContent();
    boolean showMessage = contentType == 1 || contentType == 3;
    this.seleIv.setVisibility(selecting ? View.VISIBLE : View.GONE);
    VideoSourceConfig.loadImage(this.ivAvatar, m == null ? null : m.getAvatar(), AppCompatResources.getDrawable(this.ivAvatar.getContext(), R.drawable.ic_default_avatar));
    TextViewBindingAdapter.setText(this.tvMessage, m == null ? null : m.getMessageContent());
    this.tvMessage.setVisibility(showMessage ? View.VISIBLE : View.GONE);
    this.imgMsgRl.setVisibility(contentType == 2 ? View.VISIBLE : View.GONE);
    TextViewBindingAdapter.setText(this.tvMessageMixed, mixed);
    this.tvMessageMixed.setVisibility(TextUtils.isEmpty(mixed) ? View.GONE : View.VISIBLE);
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
}
