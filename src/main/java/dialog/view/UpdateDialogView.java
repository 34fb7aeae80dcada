package dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The update dialog's content: image, title, text, and the confirm and cancel buttons.
 */
public class UpdateDialogView extends LinearLayout {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView contentView;
    public final Button positiveButton;
    public final Button negativeButton;

    public UpdateDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        titleView = new TextView(context);
        contentView = new TextView(context);
        positiveButton = new Button(context);
        negativeButton = new Button(context);
        negativeButton.setText(android.R.string.cancel);
        addView(imageView);
        addView(titleView);
        addView(contentView);
        addView(positiveButton);
        addView(negativeButton);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setPositiveButtonText(CharSequence text) {
        positiveButton.setText(text);
    }

    public void setNegativeButtonText(CharSequence text) {
        negativeButton.setText(text);
    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(VISIBLE);
    }

    public void setCancelListener(final DialogInterface.OnClickListener listener, final Dialog dialog) {
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                dialog.dismiss();
            }
        });
    }

    public void setConfirmListener(final DialogInterface.OnClickListener listener, final Dialog dialog,
                                   final boolean dismiss) {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                if (dismiss) {
                    dialog.dismiss();
                }
            }
        });
    }
}
