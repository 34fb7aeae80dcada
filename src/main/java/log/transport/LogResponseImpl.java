/*
 * Value holder for the wait a log response asks for before the next request. Equality compares it
 * with any LogResponse, and hashing folds the long into an int.
 */
package log.transport;

import com.google.android.datatransport.cct.internal.LogResponse;

public final class LogResponseImpl extends LogResponse {

    public final long nextRequestWaitMillis;

    public LogResponseImpl(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public String toString() {
        return "LogResponse{" +
                "nextRequestWaitMillis=" + nextRequestWaitMillis +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogResponse) {
            LogResponse that = (LogResponse) o;
            return (this.nextRequestWaitMillis == that.getNextRequestWaitMillis());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folding XORs the upper 32 bits into the lower ones. For 5000 ms the upper half is 0, so
        // the folded value is 5000, which is then XORed with 1000003.
        h ^= (int) ((nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis);
        return h;
    }

}
