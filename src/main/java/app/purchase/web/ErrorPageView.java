package app.purchase.web;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldera.tagent.R;

/**
 * The page shown when a billing web page fails to load: its message, a retry button (confirm) and a close
 * button (cancel).
 */
public class ErrorPageView extends LinearLayout {
    private final Button confirmButton;
    private final Button cancelButton;

    public ErrorPageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.load_failed);
        addView(message);
        confirmButton = new Button(context);
        confirmButton.setText("Retry");
        addView(confirmButton);
        cancelButton = new Button(context);
        cancelButton.setText(R.string.cancel);
        addView(cancelButton);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
