/*
 * Plain record for a cached entry, holding key, value, expiry, payload, version and bookkeeping
 * counters. The constructor sets id and version to -1 and starts value as an empty string.
 */
package model2;

public class CacheRecord
{
    public long id;

    public String key;

    public String value;

    public long expireAt;

    public String data;

    public int version;

    public long size;

    public int status;

    public int retryCount;

    public long updatedAt;

    public CacheRecord()
    {
        this.id = -1;
        this.key = null;
        this.value = "";
        this.expireAt = 0;
        this.data = null;
        this.version = -1;
        this.size = 0;
        this.retryCount = 0;
    }
}
