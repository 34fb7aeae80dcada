package app.image2;

import android.graphics.Bitmap;

public class ImageItem {
    public Bitmap bitmap;
    public String text;
    public int typeId;
    public int position = -1;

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

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setText(String text) {
        this.text = text;
    }
}
