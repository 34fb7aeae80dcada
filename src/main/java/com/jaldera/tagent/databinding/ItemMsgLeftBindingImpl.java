/*
 * Turns the current ChatInfo into view state for the item_msg_left layout. The constructor maps
 * the layout's views into an array, hands them to the base class and calls invalidateAll. After
 * that, setM and change events from the observed ChatInfo only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the lock. It then reads
 * content type, visibility, text and avatar and sets the text, the avatar and the visibility of
 * the image, selection icon, text view and loading animation.
 */
package com.jaldera.tagent.databinding;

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

public class ItemMsgLeftBindingImpl extends ItemMsgLeftBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 6 to 10 of the bindings array; slots 0 to 5 hold the root and the views
   * updated in executeBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.sendTime, 6);
    sViewsWithIds.put(R.id.item, 7);
    sViewsWithIds.put(R.id.ivLeftFoot, 8);
    sViewsWithIds.put(R.id.msgContentRl, 9);
    sViewsWithIds.put(R.id.llChangeAnswer, 10);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemMsgLeftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots cover the indices 0 to 10 used by the constructor below; sIncludes is null, so
    // no included layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ItemMsgLeftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable slot, number 0, which setM uses for the ChatInfo. Array
    // indices must match the base constructor's parameter order, for example slot 5 becomes
    // imgMsgIv and slot 3 waitLoadingAnim.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (com.airbnb.lottie.LottieAnimationView) bindings[3]
        );
    // Clears the tags on the bound views once the mapping above has located them.
    this.imgMsgIv.setTag(null);
    this.ivAvatar.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.seleIv.setTag(null);
    this.tvMessage.setTag(null);
    this.waitLoadingAnim.setTag(null);
    setRootTag(root);
    // Makes the first executeBindings apply values even if setM is never called; with no ChatInfo,
    // every dynamic view starts GONE and tvMessage gets null text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full invalidation and setM uses 0x1; executeBindings tests 0x3, so
        // either bit refreshes all views. Assigning rather than OR-ing drops a pending 0x1, which
        // 0x2 already covers.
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
    // Only variable id 9, the same id setM notifies on, is accepted. The value is cast to
    // ChatInfo, and any other id returns false.
    if (9 == variableId) {
        setM((com.jaldera.tagent.bean.ChatInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setM(@Nullable ChatInfo M) {
    // Registers the new ChatInfo in observable slot 0 in place of the previous one, so its later
    // changes reach onFieldChange with localFieldId 0.
    updateRegistration(0, M);
    this.mM = M;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of this binding about id 9 and then requests a rebind; the views
    // themselves change only later, in executeBindings.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeM((com.jaldera.tagent.bean.ChatInfo) object, fieldId);
    }
    return false;
  }
  private boolean onChangeM(ChatInfo oldValue, int fieldId) {
    // Only fieldId 0 marks the binding dirty and returns true; changes reported with any other
    // field id are ignored and return false.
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
      // Copies and zeroes the flags under the lock, so bits set while the rest of this method runs
      // stay in mDirtyFlags for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ChatInfo m = mM;
    int contentType = 0;
    boolean visibility = false;
    boolean isTextType = false;
    String messageContent = null;
    String avatar = null;
    int loadingVisibility = 0;
    int imgVisibility = 0;

    // Only the two low bits record invalidation. The higher bits set in this block go only into
    // the local copy to note which branch each value took, and of those just 0x20 and 0x1000 are
    // read later.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null ChatInfo the defaults stay: content type 0, visibility false, and null text
      // and avatar.
      if (m != null) {
        messageContent = m.getMessageContent();
        contentType = m.getContentType();
        visibility = m.getVisibility();
        avatar = m.getAvatar();
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (visibility) {
          dirtyFlags |= 0x20L;
        } else {
          dirtyFlags |= 0x10L;
        }
      }
      isTextType = contentType == 1;
      boolean isImageType = contentType == 2;
      boolean isLoadingType = contentType == -1;
      if ((dirtyFlags & 0x3L) != 0) {
        if (isTextType) {
          dirtyFlags |= 0x2000L;
        } else {
          dirtyFlags |= 0x1000L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= isImageType ? 0x8L : 0x4L;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= isLoadingType ? 0x200L : 0x100L;
      }
      // Example: content type -1 gives loading VISIBLE and image GONE; type 2 gives the reverse;
      // any other type leaves both GONE.
      loadingVisibility = isLoadingType ? View.VISIBLE : View.GONE;
      imgVisibility = isImageType ? View.VISIBLE : View.GONE;
    }

    // the message text is shown for content types 1 and 3
    boolean showMessage = (dirtyFlags & 0x1000L) != 0 && contentType == 3;
    // the selection icon is shown when visible and not loading
    boolean showSelection = (dirtyFlags & 0x20L) != 0 && contentType != -1;
    // Both start at 0, which equals View.VISIBLE, but they are applied only inside the 0x3 branch,
    // where both are recomputed first.
    int selectionVisibility = 0;
    int messageVisibility = 0;
    if ((dirtyFlags & 0x3L) != 0) {
      // Example: visibility true with content type 2 keeps showSelection true, so seleIv is
      // VISIBLE; visibility false or type -1 makes it GONE.
      if (!visibility) {
        showSelection = false;
      }
      // Type 1 sets showMessage here whatever it held before; types 2 and -1 leave it false, so
      // tvMessage is GONE for them.
      if (isTextType) {
        showMessage = true;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= showSelection ? 0x80L : 0x40L;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= showMessage ? 0x800L : 0x400L;
      }
      selectionVisibility = showSelection ? View.VISIBLE : View.GONE;
      messageVisibility = showMessage ? View.VISIBLE : View.GONE;
    }

    // Views are updated only when bit 0x1 or 0x2 was pending; otherwise this pass changes nothing.
    if ((dirtyFlags & 0x3L) != 0) {
      this.imgMsgIv.setVisibility(imgVisibility);
      // Passes the possibly null avatar string and the ic_default_avatar drawable, loaded from the
      // ImageView's context, to VideoSourceConfig.setAvatar.
      VideoSourceConfig.setAvatar(this.ivAvatar, avatar, AppCompatResources.getDrawable(this.ivAvatar.getContext(), R.drawable.ic_default_avatar));
      this.seleIv.setVisibility(selectionVisibility);
      TextViewBindingAdapter.setText(this.tvMessage, messageContent);
      this.tvMessage.setVisibility(messageVisibility);
      this.waitLoadingAnim.setVisibility(loadingVisibility);
    }
  }

  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces this value with 0x2
   * before any binding pass runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
