/*
 * Shows the checking-for-update toast unless the store opener handles the message itself, and
 * returns null either way. Toasts need a thread with a Looper, such as the main thread.
 */
package app.update;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.Callable;

public class ShowToastTask implements Callable {
    public final Context context;

    public ShowToastTask(Context context) {
        this.context = context;
    }

    @Override
    public Object call() {
        if (UpdateManager.instance.storeOpener.handleCheckingMessage(context)) {
            return null;
        } else {
            Toast.makeText(context, DelegatingUpdateStrings.Holder.INSTANCE.strings.getCheckingText(), Toast.LENGTH_LONG).show();
            return null;
        }
    }
}
