/*
 * Dialog base that sets up its whole window from the constructor. It removes the title, inflates
 * the subclass's content view, and stretches the window to full width. Height, gravity and padding
 * come from overridable hooks, the background is transparent, and dimming is optionally turned
 * off. Subclasses supply the content view and horizontal padding; the other hooks have defaults.
 */
package com.jaldera.tagent.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {
    public final Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // This runs inside the constructor, so subclass overrides such as createContentView and
        // getHorizontalPadding execute before any subclass field initializers. They must not rely
        // on subclass fields.
        setupWindow();
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getContentHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getVerticalPadding() {
        return 0;
    }

    public abstract int getHorizontalPadding();

    public void setupWindow() {
        Window window = getWindow();
        // requestFeature has to come before any content is set, which is why it precedes
        // inflateContent.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        inflateContent();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = getContentHeight();
        params.gravity = getGravity();

        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(
                getHorizontalPadding(),
                getVerticalPadding(),
                getHorizontalPadding(),
                getVerticalPadding()
        );

        if (!shouldDimBackground()) {
            // A dim amount of zero leaves whatever is behind the dialog undimmed.
            window.setDimAmount(0);
        }
    }

    public void inflateContent() {
        setContentView(createContentView());
    }

    public abstract View createContentView();

    public boolean shouldDimBackground() {
        return true;
    }
}
