/*
 * Maps this module's data-binding layouts to their binding classes and back. A layout resource id
 * is first turned into a small local number through layoutIds. That number picks a switch branch,
 * and the branch checks the root view's tag before building the binding. getLayoutId goes the
 * other way, from a tag string to the resource id, and convertBrIdToString turns a binding
 * variable id into its name. Ids not known here give null or 0, and collectDependencies lists the
 * library mappers that can serve those instead.
 */
package com.jaldera.tagent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldera.tagent.databinding.ActCreateChatBotBindingImpl;
import com.jaldera.tagent.databinding.ActCreateRecallBindingImpl;
import com.jaldera.tagent.databinding.ActRecallDetailBindingImpl;
import com.jaldera.tagent.databinding.ActivityMineLayoutBindingImpl;
import com.jaldera.tagent.databinding.AdapterDreamCardBindingImpl;
import com.jaldera.tagent.databinding.AdapterDreamCardUnopenBindingImpl;
import com.jaldera.tagent.databinding.AdapterMineBindingImpl;
import com.jaldera.tagent.databinding.FragmentChatBindingImpl;
import com.jaldera.tagent.databinding.FragmentRecallListBindingImpl;
import com.jaldera.tagent.databinding.ItemMsgLeftBindingImpl;
import com.jaldera.tagent.databinding.ItemMsgRightBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the switch start at 1, because SparseIntArray.get returns 0 for an absent
   * key and getDataBinder reads 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_ACTCREATECHATBOT = 1;

  private static final int LAYOUT_ACTCREATERECALL = 2;

  private static final int LAYOUT_ACTRECALLDETAIL = 3;

  private static final int LAYOUT_ACTIVITYMINELAYOUT = 4;

  private static final int LAYOUT_ADAPTERDREAMCARD = 5;

  private static final int LAYOUT_ADAPTERDREAMCARDUNOPEN = 6;

  private static final int LAYOUT_ADAPTERMINE = 7;

  private static final int LAYOUT_FRAGMENTCHAT = 8;

  private static final int LAYOUT_FRAGMENTRECALLLIST = 9;

  private static final int LAYOUT_ITEMMSGLEFT = 10;

  private static final int LAYOUT_ITEMMSGRIGHT = 11;

  /**
   * Resource id to local number, one entry per layout in the switch below; a layout added to the
   * switch but not here is never reached.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    layoutIds.put(R.layout.act_create_chat_bot, LAYOUT_ACTCREATECHATBOT);
    layoutIds.put(R.layout.act_create_recall, LAYOUT_ACTCREATERECALL);
    layoutIds.put(R.layout.act_recall_detail, LAYOUT_ACTRECALLDETAIL);
    layoutIds.put(R.layout.activity_mine_layout, LAYOUT_ACTIVITYMINELAYOUT);
    layoutIds.put(R.layout.adapter_dream_card, LAYOUT_ADAPTERDREAMCARD);
    layoutIds.put(R.layout.adapter_dream_card_unopen, LAYOUT_ADAPTERDREAMCARDUNOPEN);
    layoutIds.put(R.layout.adapter_mine, LAYOUT_ADAPTERMINE);
    layoutIds.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    layoutIds.put(R.layout.fragment_recall_list, LAYOUT_FRAGMENTRECALLLIST);
    layoutIds.put(R.layout.item_msg_left, LAYOUT_ITEMMSGLEFT);
    layoutIds.put(R.layout.item_msg_right, LAYOUT_ITEMMSGRIGHT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_chat gives 8 and selects the fragment_chat branch, while any
    // id not in the table gives 0 and falls through to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view names the layout variant, so a view with no tag cannot be matched
      // to any branch and is rejected with a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTCREATECHATBOT: {
          // Only the exact tag string is accepted; a root carrying any other tag, such as one from
          // another layout, throws IllegalArgumentException rather than returning null.
          if ("layout/act_create_chat_bot_0".equals(tag)) {
            return new ActCreateChatBotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_create_chat_bot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCREATERECALL: {
          if ("layout/act_create_recall_0".equals(tag)) {
            return new ActCreateRecallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_create_recall is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTRECALLDETAIL: {
          if ("layout/act_recall_detail_0".equals(tag)) {
            return new ActRecallDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_recall_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINELAYOUT: {
          if ("layout/activity_mine_layout_0".equals(tag)) {
            return new ActivityMineLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDREAMCARD: {
          if ("layout/adapter_dream_card_0".equals(tag)) {
            return new AdapterDreamCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dream_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDREAMCARDUNOPEN: {
          if ("layout/adapter_dream_card_unopen_0".equals(tag)) {
            return new AdapterDreamCardUnopenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dream_card_unopen is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMINE: {
          if ("layout/adapter_mine_0".equals(tag)) {
            return new AdapterMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECALLLIST: {
          if ("layout/fragment_recall_list_0".equals(tag)) {
            return new FragmentRecallListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recall_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSGLEFT: {
          if ("layout/item_msg_left_0".equals(tag)) {
            return new ItemMsgLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg_left is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSGRIGHT: {
          if ("layout/item_msg_right_0".equals(tag)) {
            return new ItemMsgRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg_right is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper has no binding for the id, leaving it to the mappers listed in
    // collectDependencies.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload serves layouts whose root yields several views; a null or empty array has
    // nothing to bind.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and since no layout has a case here, a known id with
      // a tagged first view still ends at null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or one absent from InnerLayoutIdLookup gives 0; for example
    // "layout/item_msg_left_0" gives R.layout.item_msg_left.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 23, so unknown variable ids come back as
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the mappers for the androidx base adapters and the com.chad.library and com.drake.brv
    // packages, so layouts owned by those libraries are still found when this mapper returns null.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Pairs each binding variable id from 0 to 23 with its name; the initial capacity of 24 equals
   * the number of entries.
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "_navigateToAct");
      sKeys.put(2, "_navigateToChoseAudioAct");
      sKeys.put(3, "canCreateEnable");
      sKeys.put(4, "createUser");
      sKeys.put(5, "description");
      sKeys.put(6, "desction");
      sKeys.put(7, "humanName");
      sKeys.put(8, "intro");
      sKeys.put(9, "m");
      sKeys.put(10, "m1");
      sKeys.put(11, "name");
      sKeys.put(12, "onlySelf");
      sKeys.put(13, "recTitle");
      sKeys.put(14, "selIndex");
      sKeys.put(15, "selectedSoundText");
      sKeys.put(16, "sex");
      sKeys.put(17, "showNullEdit");
      sKeys.put(18, "showNullInput");
      sKeys.put(19, "showSeleAll");
      sKeys.put(20, "submitEnabled");
      sKeys.put(21, "v");
      sKeys.put(22, "v1");
      sKeys.put(23, "viewModel");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder: each tag accepted there maps here to its layout
   * resource id, and both lists must hold the same 11 layouts for lookups in either direction to
   * agree.
   */
  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/act_create_chat_bot_0", R.layout.act_create_chat_bot);
      sKeys.put("layout/act_create_recall_0", R.layout.act_create_recall);
      sKeys.put("layout/act_recall_detail_0", R.layout.act_recall_detail);
      sKeys.put("layout/activity_mine_layout_0", R.layout.activity_mine_layout);
      sKeys.put("layout/adapter_dream_card_0", R.layout.adapter_dream_card);
      sKeys.put("layout/adapter_dream_card_unopen_0", R.layout.adapter_dream_card_unopen);
      sKeys.put("layout/adapter_mine_0", R.layout.adapter_mine);
      sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
      sKeys.put("layout/fragment_recall_list_0", R.layout.fragment_recall_list);
      sKeys.put("layout/item_msg_left_0", R.layout.item_msg_left);
      sKeys.put("layout/item_msg_right_0", R.layout.item_msg_right);
    }
  }
}
