/*
 * Runs two Glide requests as one, all under a shared lock object: a secondary that may set the
 * image until the primary succeeds, and a primary whose result is the one reported. setRequests
 * must supply both children before begin, clear, pause or isAnyResourceSet is used, because those
 * methods call the children without null checks. Each child's progress is kept in its own
 * RequestState field, updated both when the coordinator drives the child and when the child
 * reports back. isRunning, isComplete and isCleared read only the primary, and the optional parent
 * is consulted before an image or a status change is passed upward.
 */
package app.request;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;

public class PairRequestCoordinator implements RequestCoordinator, Request {
    public boolean beginning;
    public volatile Request secondaryRequest;
    public final Object lock;
    public final RequestCoordinator parent;
    public volatile Request primaryRequest;
    /**
     * Both statuses start CLEARED, so the first begin() starts the secondary and then the primary.
     */
    public RequestState primaryStatus = RequestState.CLEARED;
    public RequestState secondaryStatus = RequestState.CLEARED;

    public PairRequestCoordinator(Object lock, RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    /**
     * A null parent means this is the top coordinator, so each of these three checks then passes.
     */
    public final boolean parentCanSetImage() {
        return this.parent == null || this.parent.canSetImage(this);
    }

    public final boolean parentCanNotifyStatusChanged() {
        return this.parent == null || this.parent.canNotifyStatusChanged(this);
    }

    /**
     * Delegates to the parent's canNotifyCleared and is used by canNotifyCleared below.
     */
    public final boolean parentCanNotifyCompletion() {
        return this.parent == null || this.parent.canNotifyCleared(this);
    }

    // Glide's RequestState.isComplete is package-private: SUCCESS and FAILED are the finished states.
    public static boolean isComplete(RequestState state) {
        return state == RequestState.SUCCESS || state == RequestState.FAILED;
    }

    public void setRequests(Request request, Request secondary) {
        this.primaryRequest = request;
        this.secondaryRequest = secondary;
    }

    @Override
    public void begin() {
        synchronized (this.lock) {
            this.beginning = true;
            try {
                // The secondary request starts first unless the primary one already succeeded.
                if (!(this.primaryStatus == RequestState.SUCCESS || this.secondaryStatus == RequestState.RUNNING)) {
                    this.secondaryStatus = RequestState.RUNNING;
                    this.secondaryRequest.begin();
                }
                // A clear() during the secondary begin resets the flag and skips the primary.
                if (this.beginning && this.primaryStatus != RequestState.RUNNING) {
                    // Example: after the primary has reached SUCCESS, a new begin() skips the
                    // secondary but still calls the primary's begin, since SUCCESS is not RUNNING.
                    this.primaryStatus = RequestState.RUNNING;
                    this.primaryRequest.begin();
                }
            } finally {
                // The finally block resets the flag even if a child's begin throws.
                this.beginning = false;
            }
        }
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            this.beginning = false;
            // Both statuses go to CLEARED before the children are cleared, so a later begin()
            // restarts both.
            this.secondaryStatus = this.primaryStatus = RequestState.CLEARED;
            this.secondaryRequest.clear();
            this.primaryRequest.clear();
        }
    }

    @Override
    public void pause() {
        synchronized (this.lock) {
            // A finished child keeps its SUCCESS or FAILED status; only an unfinished child
            // becomes PAUSED.
            if (!isComplete(this.secondaryStatus)) {
                this.secondaryStatus = RequestState.PAUSED;
                this.secondaryRequest.pause();
            }
            if (!isComplete(this.primaryStatus)) {
                this.primaryStatus = RequestState.PAUSED;
                this.primaryRequest.pause();
            }
        }
    }

    @Override
    public boolean isEquivalentTo(Request request) {
        boolean equivalent = false;
        // This method does not take the lock; the children are compared pairwise, and a null child
        // matches only a null child.
        if (!(request instanceof PairRequestCoordinator)) {
            return false;
        }
        PairRequestCoordinator other = (PairRequestCoordinator) request;
        if ((this.primaryRequest == null ? other.primaryRequest == null : this.primaryRequest.isEquivalentTo(other.primaryRequest)) && (this.secondaryRequest == null ? other.secondaryRequest == null : this.secondaryRequest.isEquivalentTo(other.secondaryRequest))) {
            equivalent = true;
        }
        return equivalent;
    }

    @Override
    public boolean isRunning() {
        boolean running;
        synchronized (this.lock) {
            // Only the primary's status counts, so a running secondary on its own yields false.
            running = this.primaryStatus == RequestState.RUNNING;
        }
        return running;
    }

    @Override
    public boolean isComplete() {
        boolean complete;
        synchronized (this.lock) {
            complete = this.primaryStatus == RequestState.SUCCESS;
        }
        return complete;
    }

    @Override
    public boolean isCleared() {
        boolean cleared;
        synchronized (this.lock) {
            cleared = this.primaryStatus == RequestState.CLEARED;
        }
        return cleared;
    }

    @Override
    public void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            // A secondary success is only recorded and is not passed to the parent. After a
            // primary success the parent is notified and an unfinished secondary is cleared: a
            // secondary still RUNNING gets clear(), while one already at SUCCESS is left alone.
            if (request.equals(this.secondaryRequest)) {
                this.secondaryStatus = RequestState.SUCCESS;
                return;
            }
            this.primaryStatus = RequestState.SUCCESS;
            if (this.parent != null) {
                this.parent.onRequestSuccess(this);
            }
            if (!isComplete(this.secondaryStatus)) {
                this.secondaryRequest.clear();
            }
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Any request other than the primary is counted as the secondary, and its failure is
            // not passed to the parent.
            if (!request.equals(this.primaryRequest)) {
                this.secondaryStatus = RequestState.FAILED;
                return;
            }
            this.primaryStatus = RequestState.FAILED;
            if (this.parent != null) {
                this.parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            root = this.parent != null ? this.parent.getRoot() : this;
        }
        return root;
    }

    @Override
    public boolean canSetImage(Request request) {
        boolean allowed;
        synchronized (this.lock) {
            // The secondary may set the image only until the primary has succeeded.
            allowed = this.parentCanSetImage() && (request.equals(this.primaryRequest) || this.primaryStatus != RequestState.SUCCESS);
        }
        return allowed;
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        boolean allowed;
        synchronized (this.lock) {
            // Only the primary may report status changes, and only while neither request has a
            // resource yet.
            allowed = this.parentCanNotifyStatusChanged() && request.equals(this.primaryRequest) && !this.isAnyResourceSet();
        }
        return allowed;
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        boolean allowed;
        synchronized (this.lock) {
            // A paused primary may not report being cleared.
            allowed = this.parentCanNotifyCompletion() && request.equals(this.primaryRequest) && this.primaryStatus != RequestState.PAUSED;
        }
        return allowed;
    }

    @Override
    public boolean isAnyResourceSet() {
        boolean anySet;
        synchronized (this.lock) {
            // True when either child holds a resource, which blocks status reports in
            // canNotifyStatusChanged.
            anySet = this.secondaryRequest.isAnyResourceSet() || this.primaryRequest.isAnyResourceSet();
        }
        return anySet;
    }
}
