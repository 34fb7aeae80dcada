/*
 * Mutable list entry pairing an optional bitmap and text with a view type id, a list position and
 * a title colour.
 */
package app.image2;

import android.graphics.Bitmap;

public class ImageItem {
    public Bitmap bitmap;
    public String text;
    public int typeId;
    /**
     * Stays -1 until a caller assigns the field directly, since the class exposes only a getter
     * for it.
     */
    public int position = -1;
    // Title colour in ListPopup's list (ListDataAdapter): white, as on the popup's dark background.
    public int textColor = 0xFFFFFFFF;

    public ImageItem(int viewType) {
        this.typeId = viewType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setText(String text) {
        this.text = text;
    }
}
