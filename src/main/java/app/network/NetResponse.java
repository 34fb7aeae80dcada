/*
 * Response model for a network call that adds an int has, a long endTime and a nested NetResponse
 * to the fields of BaseResponse. getResultString and toString print the nested values, each after
 * label text produced by StringDecoder.decode.
 */
package app.network;

import app.billing2.StringDecoder;

import org.syvato.billing.net.BaseResponse;

public class NetResponse extends BaseResponse {
    /**
     * Nested response of the same type; its has and endTime are separate from this object's own
     * fields.
     */
    private NetResponse data;
    private int has;
    private long endTime;

    public NetResponse() {
    }

    /**
     * Sets only endTime; has keeps its default of 0 and data stays null.
     */
    public NetResponse(long endTime) {
        this.endTime = endTime;
    }

    public NetResponse getData() {
        return this.data;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getHas() {
        return this.has;
    }

    public void setData(NetResponse data) {
        this.data = data;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHas(int has) {
        this.has = has;
    }

    /**
     * Reads the fields of data directly, so data must be set first, or this throws
     * NullPointerException.
     */
    public String getResultString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.data.has + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.data.endTime + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String toString() {
        // Appends the base fields code, message and logId, then this object's has and endTime,
        // each after a decoded label.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.code);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.message);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.logId);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.has);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.endTime);
        // Unlike getResultString, this tolerates a null data by leaving the nested part out.
        if (this.data != null) {
            stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.data.has + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.data.endTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            stringBuilder.append("");
        }
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return stringBuilder.toString();
    }
}
