/*
 * Show-event callback whose close() forwards onAdClose only the first time, guarded by dismissed;
 * the other abstract handlers are called directly with no guard.
 */
package ads.splash;

import ads.AdError2;

public abstract class AdShowCallback {
    public boolean dismissed;

    /**
     * A second close returns here without calling onAdClose again.
     */
    public void close() {
        boolean alreadyDismissed = this.dismissed;
        if (alreadyDismissed) {
            return;
        }
        this.dismissed = true;
        onAdClose();
    }

    public abstract void onAdClick();

    public abstract void onAdClose();

    public abstract void onAdShow();

    public abstract void onAdVideoError(AdError2 error);
}
