/*
 * Value holder for a batch of log requests: the list is required at construction, and equality and
 * hashing use only that list.
 */
package log.transport;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;

import java.util.List;

public final class LogRequestBatch extends BatchedLogRequest {

    public final List logRequests;

    public LogRequestBatch(List logRequests) {
        if (logRequests == null) {
            throw new NullPointerException("Null logRequests");
        }
        this.logRequests = logRequests;
    }

    @Override
    public List getLogRequests() {
        return logRequests;
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{" +
                "logRequests=" + logRequests +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BatchedLogRequest) {
            BatchedLogRequest that = (BatchedLogRequest) o;
            // Any BatchedLogRequest with an equal list counts as equal, not only instances of this
            // class.
            return (this.logRequests.equals(that.getLogRequests()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For an empty list, List.hashCode is 1, so the result is 1000003 XOR 1, which is 1000002.
        int h = 1;
        h *= 1000003;
        h ^= this.logRequests.hashCode();
        return h;
    }

}
