/*
 * Serializable record of one bid: ad group, ids, placement id, source id and tag, currency and
 * eCPM. Each method only gets or sets one field, and toString is Object's default, so field values
 * never appear in its output.
 */
package app.ad2;

import java.io.Serializable;

public class BidInfo implements Serializable {
    private String adGroupId;
    private String id;
    private String adPid;
    private String sourceId;
    private String sourceTag;
    private String cur;
    private double ecpm;

    public String getAdGroupId() {
        return this.adGroupId;
    }

    public String getAdPid() {
        return this.adPid;
    }

    public String getCur() {
        return this.cur;
    }

    public double getEcpm() {
        return this.ecpm;
    }

    public String getId() {
        return this.id;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public void setAdGroupId(String adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setAdPid(String adPid) {
        this.adPid = adPid;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String toString() {
        return super.toString();
    }
}
