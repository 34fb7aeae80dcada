package data.event.model;

/**
 * One stored log line of a batch upload; UploadRequest sends each record's data (getD) in its
 * "data" array.
 */
public class LogRecord {
    public final String d;

    public LogRecord(String d) {
        this.d = d;
    }

    public String getD() {
        return d;
    }
}
