/*
 * Forwards a view click to a ClickCallback together with the position fixed at construction, so
 * one callback can serve several views and tell them apart.
 */
package ui.click;

import android.view.View;

public final class ClickListener implements View.OnClickListener{

    public interface ClickCallback
    {
        void _internalCallbackOnClick(int _internalFlagOfClickJump, View clickedView);
    }

    public final ClickCallback callback;
    public final int position;

    public ClickListener(ClickCallback callback, int position){
        this.callback= callback;
        this.position= position;
    }

    @Override
    public void onClick(View v){
        callback._internalCallbackOnClick(position, v);
    }

}
