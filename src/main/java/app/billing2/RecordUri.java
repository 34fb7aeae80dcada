package app.billing2;

import android.text.TextUtils;

import java.util.Observable;

/**
 * The VIP (paid) state that the purchases, the server check and redeemed codes write: status 1 is paid
 * until endTime (or while the subscription renews), 0 not paid, -1 not known (no purchase and no account to
 * check, or the check failed). Saved as its value string; observers are told of every change.
 */
public class RecordUri extends Observable {
    public static final String SEPARATOR = ",";

    public int status = -1;
    public boolean autoRenew;
    public long endTime;

    public RecordUri(String saved) {
        if (TextUtils.isEmpty(saved)) return;
        String[] parts = saved.split(SEPARATOR);
        if (parts.length != 3) return;
        try {
            status = Integer.parseInt(parts[0]);
            autoRenew = Boolean.parseBoolean(parts[1]);
            endTime = Long.parseLong(parts[2]);
        } catch (NumberFormatException e) {
            status = -1;
            autoRenew = false;
            endTime = 0;
        }
    }

    public synchronized void update(int status, boolean autoRenew, long endTime) {
        this.status = status;
        this.autoRenew = autoRenew;
        this.endTime = endTime;
        setChanged();
        notifyObservers();
    }

    public synchronized void setStatus(int status) {
        this.status = status;
        setChanged();
        notifyObservers();
    }

    public String getValue() {
        return status + SEPARATOR + autoRenew + SEPARATOR + endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** The state has been settled: paid or not paid. */
    public boolean isReady() {
        return status != -1;
    }

    /** Paid, and the paid time has not run out (a renewing subscription stays paid). */
    public boolean isPaid() {
        return status == 1 && (autoRenew || System.currentTimeMillis() < endTime);
    }
}
