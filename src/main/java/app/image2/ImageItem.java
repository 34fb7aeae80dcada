package app.image2;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageItem {
    public Bitmap bitmap;
    public String text;
    public int typeId;
    public int position = -1;
    public int textColor = Color.BLACK;

    public ImageItem(int viewType) {
        this.typeId = viewType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getPosition() {
        return position;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setText(String text) {
        this.text = text;
    }
}
