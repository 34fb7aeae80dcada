/*
 * Abstract task whose run simply calls the subclass's work, carrying a numeric ID that
 * TaskManager's helpers set before submission.
 */
package org.syvato.mediation.mediation.basic.sync;

public abstract class WorkTask implements Runnable {
    private long mWorkID = 0;
    protected StatusListener mWorkerStatus;

    public long getID() {
        return this.mWorkID;
    }

    public abstract void work();

    @Override
    public void run() {
        work();
    }

    public void setID(long id) {
        this.mWorkID = id;
    }

    public void setStatusListener(StatusListener status) {
    }
}
