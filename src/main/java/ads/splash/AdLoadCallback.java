/*
 * One-shot wrapper around load results: whichever of fail or loaded runs first sets finished and
 * reaches its abstract handler, and every later call is ignored.
 */
package ads.splash;

import ads.AdError2;

public abstract class AdLoadCallback {
    public boolean finished = false;
    public String placementId;

    /**
     * Example: fail followed by loaded delivers only onAdLoadFail, passing along the placementId
     * field as it stands.
     */
    public void fail(AdError2 error) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        onAdLoadFail(this.placementId, error);
    }

    public void loaded() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        onAdLoaded(this.placementId);
    }

    public abstract void onAdLoadFail(String unitId, AdError2 error);

    public abstract void onAdLoaded(String unitId);
}
