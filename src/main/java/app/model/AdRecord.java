/*
 * Plain data record for one ad entry, with public mutable fields, setters and a text form that
 * mixes decoded fragments with the field values.
 */
package app.model;

import app.billing2.StringDecoder;

/**
 * Only label has a getter; the other fields are read directly or set through their setters.
 */
public class AdRecord {
    public String label;
    public int pageSize;
    public String appKey;
    public long duration;
    public String traceId;
    public String adUnit;
    public int retryCount;
    public long timestamp;

    public String getLabel() {
        return this.label;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override // java.lang.Object
    public String toString() {
        // Each field value follows its own decoded fragment; the string fields traceId, appKey,
        // adUnit and label are each followed by a single quote, and the text ends with a closing
        // brace.
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str = this.traceId;
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str2 = this.appKey;
        String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str3 = this.adUnit;
        String decode4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        int i = this.retryCount;
        String decode5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        int i2 = this.pageSize;
        String decode6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        long j = this.timestamp;
        String decode7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str4 = this.label;
        return decode + str + '\'' + decode2 + str2 + '\'' + decode3 + str3 + '\'' + decode4 + i + decode5 + i2 + decode6 + j + decode7 + str4 + '\'' + '}';
    }
}
