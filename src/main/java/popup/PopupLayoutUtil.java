/*
 * Screen-coordinate helpers for placing a popup next to an anchor view. calculatePopupPosition
 * returns the top-left x and y and uses isShowAbove to choose the side, and getViewCenter returns
 * the anchor's centre. All three read getLocationOnScreen and measured sizes, so the anchor must
 * already be laid out.
 */
package popup;

import android.view.View;

import util.DimenUtils;

public abstract class PopupLayoutUtil {
   public static int[] calculatePopupPosition(View parentView, View contentView, View anchorView, int itemPadding, int width) {
      int[] result = new int[2];
      int[] anchorLocation = new int[2];
      anchorView.getLocationOnScreen(anchorLocation);
      int screenWidth = DimenUtils.getScreenWidth(anchorView.getContext());
      int anchorHeight = anchorView.getMeasuredHeight();
      int anchorWidth = anchorView.getMeasuredWidth();
      // A spec of 0 means unspecified mode with no size.
      contentView.measure(0, 0);
      int contentHeight = contentView.getMeasuredHeight();
      // True means there is room below, so y goes under the anchor.
      if (isShowAbove(parentView, contentView, anchorView, itemPadding)) {
         if (width <= anchorWidth) {
            // A popup narrower than the anchor is centred on it: anchor x 300, anchor width 100
            // and popup width 80 give 310.
            result[0] = anchorLocation[0] + (anchorWidth - width) / 2;
         } else {
            int anchorX;
            if ((anchorX = anchorLocation[0]) < width) {
               // Near the left edge the popup starts halfway between the edge and the anchor:
               // anchor x 150 with a popup 200 wide gives 75.
               result[0] = anchorX / 2;
            } else if (screenWidth - anchorX > width) {
               // Centres on the anchor: anchor x 300, anchor width 100 and popup width 200 give
               // 250.
               result[0] = anchorX - Math.abs(width - anchorWidth) / 2;
            } else {
               // Near the right edge: screen 1080, popup 200 and anchor 100 give 830.
               result[0] = screenWidth - width - anchorWidth / 2;
            }
         }

         result[1] = anchorLocation[1] + anchorHeight + itemPadding;
      } else {
         // Same x rules as above, but without the centring case for a popup narrower than the
         // anchor.
         int anchorX;
         if ((anchorX = anchorLocation[0]) < width) {
            result[0] = anchorX / 2;
         } else {
            if (screenWidth - anchorX > width) {
               result[0] = anchorX - Math.abs(width - anchorWidth) / 2;
            } else {
               result[0] = screenWidth - width - anchorWidth / 2;
            }
         }
         // The popup's bottom sits itemPadding above the anchor's top.
         result[1] = anchorLocation[1] - contentHeight - itemPadding;
      }
      return result;
   }

   public static int[] getViewCenter(View anchorView) {
      int[] locationOnScreen = new int[2];
      anchorView.getLocationOnScreen(locationOnScreen);
      int height = anchorView.getMeasuredHeight();
      int width = anchorView.getMeasuredWidth();
      locationOnScreen[0] += width / 2;
      locationOnScreen[1] += height / 2;
      return locationOnScreen;
   }

   // True when the space below the anchor can hold the content plus a margin.
   public static boolean isShowAbove(View parentView, View contentView, View anchorView, int itemPadding) {
      int[] anchorLocationOnScreen = new int[2];
      anchorView.getLocationOnScreen(anchorLocationOnScreen);
      int screenHeight = DimenUtils.getScreenHeight(parentView.getContext());
      int anchorHeight = anchorView.getMeasuredHeight();
      contentView.measure(0, 0);
      int contentViewHeight = contentView.getMeasuredHeight();
      // Example: screen 2000 with anchor top 1500 and height 100 leaves 400; content 250 high with
      // padding 16 needs more than 346, so the result is true.
      return screenHeight - anchorLocationOnScreen[1] - anchorHeight > contentViewHeight + itemPadding + 80;
   }
}
