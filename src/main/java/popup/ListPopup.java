/*
 * Popup that lists items in a horizontal RecyclerView, drawn on a bitmap background made by
 * ShadowView around the anchor's position. initView, run from the constructor, inflates the layout
 * and sets up the adapter, and setData and setOnItemSelectListener pass straight through to that
 * adapter. showAsDropDown measures the content, asks PopupLayoutUtil where to put it, builds the
 * background and sets the host window's alpha, and dismissing sets the alpha back to 1. The
 * context must be an Activity, because the window alpha is set on it.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.cornerstone.dialog.pop.adapter.ListDataAdapter;

import java.util.ArrayList;
import java.util.List;

import r.LayoutIds;
import r.PopupStyle;
import r.ViewIds;
import util.DimenUtils;

public class ListPopup extends PopupWindow {
   public Context context;
   public View contentView;
   public RecyclerView recyclerView;
   public int itemWidth = 40;
   public int itemPadding = 16;
   public int itemHeight = 20;
   public ListDataAdapter adapter;
   public int selectedIndex = -1;
   public ShadowView shadowView;
   /**
    * Passed to ShadowView as its colour; -1 as an ARGB int is opaque white.
    */
   public int backColor = -1;
   /**
    * Window alpha applied while showing; at the default of 1.0 the window is not dimmed.
    */
   public float alpha = 1.0F;
   public List items = new ArrayList<>();

   public ListPopup(Context context) {
      super(context);
      this.context = context;
      this.initView();
   }

   /**
    * Static helper used by the dismiss listener.
    */
   public static void applyAlpha(ListPopup popup, Float alpha) {
      popup.setWindowAlpha(alpha);
   }

   public final void setWindowAlpha(Float alpha) {
      // Casts the context, so a context that is not an Activity throws ClassCastException here.
      WindowManager.LayoutParams lp = ((Activity)this.context).getWindow().getAttributes();
      lp.alpha = alpha;
      // Dimming is turned off at exactly 1.0 and on for any other value.
      if (alpha == 1.0f) {
         ((Activity)this.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      } else {
         ((Activity)this.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      }
      ((Activity)this.context).getWindow().setAttributes(lp);
   }

   public final void initView() {
      this.contentView = LayoutInflater.from(this.context).inflate(LayoutIds.list_popup, null);
      this.recyclerView = this.contentView.findViewById(ViewIds.recycler_view);
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
      this.adapter = new ListDataAdapter(this.context);
      this.recyclerView.setAdapter(this.adapter);
      this.adapter.setTextColor(this.selectedIndex);
      this.setContentView(this.contentView);
      // -2 is wrap content, so the popup takes the measured size of the list.
      this.setWidth(-2);
      this.setHeight(-2);
      // Focusable and touchable outside, so key events reach the popup and a touch outside it
      // dismisses it.
      this.setFocusable(true);
      this.setAnimationStyle(PopupStyle.popup_animation);
      this.setOutsideTouchable(true);
      // Sets the alpha back to 1 however the popup is dismissed, which also clears the dim.
      this.setOnDismissListener(new OnDismissListener() {
         @Override
         public void onDismiss() {
            applyAlpha(ListPopup.this,1.0f);
         }
      });
   }

   public void setBackColor(int backColor) {
      this.backColor = backColor;
   }

   @Override
   public View getContentView() {
      return this.contentView;
   }

   public void setData(List list) {
      ListDataAdapter adapter = this.adapter;
      // Guards against use before initView; the constructor always runs it.
      if (adapter != null) {
         adapter.setData(list);
      }

   }

   public void setOnItemSelectListener(ListPopup.OnItemSelectListener listener) {
      ListDataAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.setOnItemClickListener(listener);
      }

   }

   public void showAsDropDown(View parentView, View anchorView) {
      // Measured with no limits, so the measured width and height cover the full list.
      int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      this.contentView.measure(unspecified, unspecified);
      // The content's measured width is passed as the popup width used to pick x.
      int[] position = PopupLayoutUtil.calculatePopupPosition(parentView, contentView, anchorView, itemPadding, this.contentView.getMeasuredWidth());
      int[] anchorCenter = PopupLayoutUtil.getViewCenter(anchorView);

      this.recyclerView.setBackground(null);
      this.recyclerView.setAlpha(1.0F);
      this.shadowView = new ShadowView(context);
      this.shadowView.setContentPosition(position);
      this.shadowView.setPosCenterPosition(anchorCenter);
      this.shadowView.setRadius(40);
      this.shadowView.setPosViewHeight(anchorView.getMeasuredHeight());
      this.shadowView.setViewWidth(this.contentView.getMeasuredWidth());
      this.shadowView.setViewHeight(this.contentView.getMeasuredHeight());
      // Computed once for the y offset below; the ShadowView gets its own call with the same
      // inputs.
      boolean isShowAbove = PopupLayoutUtil.isShowAbove(parentView, contentView, anchorView, itemPadding);
      this.shadowView.setShowDown(PopupLayoutUtil.isShowAbove(parentView, contentView, anchorView, itemPadding));
      // Sizes of 20 dp wide and 8 dp tall, converted to pixels.
      this.shadowView.setTranWidth(DimenUtils.dp2px(context, 20.0F));
      this.shadowView.setTranHeight(DimenUtils.dp2px(context, 8.0F));
      this.shadowView.setBackColor(this.backColor);
      // The background is rebuilt with a new ShadowView on every call.
      Bitmap bitmap = this.shadowView.createBitmap();
      BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
      this.update();
      this.setBackgroundDrawable(drawable);
      this.setWindowAlpha(alpha);
      // Screen pixels from the top-start corner; y moves by -18 when isShowAbove is true and by +2
      // otherwise, so a computed y of 500 becomes 482 or 502.
      this.showAtLocation(parentView, Gravity.TOP | Gravity.START, position[0], isShowAbove ? position[1] - 18 : position[1] + 2);
   }

   @Override
   public void showAtLocation(View parentView, int gravity, int x, int y) {
      super.showAtLocation(parentView, gravity, x, y);
   }

   public interface OnItemSelectListener {
      void onItemSelected(int position);
   }
}
