/*
 * Serializable holder for one ad source entry, with plain getters and setters over string fields
 * plus a request error slot. No field is checked or defaulted, so any getter may return null until
 * its setter runs.
 */
package org.syvato.mediation.common.server;

import java.io.Serializable;

import app.ad2.AlnoLixRequestError;

public class AdSource implements Serializable {
    private String sourceId;
    private String appId;
    private String sourceAppId;
    private String adType;
    private String sourceName;
    private String status;
    private String packageName;
    private String sourceTag;

    private String requestId;
    /**
     * Public as well as exposed through its accessors, so it can be written directly without
     * setAlnoLixRequestError.
     */
    public AlnoLixRequestError alnoLixRequestError;

    public AlnoLixRequestError getAlnoLixRequestError() {
        return alnoLixRequestError;
    }

    public String getAdType() {
        return adType;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSourceAppId() {
        return sourceAppId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceTag() {
        return sourceTag;
    }


    public String getStatus() {
        return status;
    }

    public void setAlnoLixRequestError(AlnoLixRequestError alnoLixRequestError) {
        this.alnoLixRequestError = alnoLixRequestError;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSourceAppId(String sourceAppId) {
        this.sourceAppId = sourceAppId;
    }

    /**
     * The value is stored as given; null or empty ids are not rejected.
     */
    public void setSourceId(String source_id) {
        this.sourceId = source_id;
    }

    public void setSourceName(String source_name) {
        this.sourceName = source_name;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Delegates to Object, so the text is the class name and hash code, not the field values.
        return super.toString();
    }

    /**
     * A string code in the same form as the adType values the adapters return, such as "4", "5"
     * and "6"; this class never reads it.
     */
    public static final String AD_TYPE_WATERFALL = "2";

}
