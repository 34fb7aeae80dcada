/*
 * Immutable record of one ad outcome: the unit id, a numeric status code and a message, built by
 * AdResultReporter and handed to PreloadManager.
 */
package ad.preload;

public class AdResult {
    public final String unitId;
    public final int code;
    public final String message;

    public AdResult(String unitId, int code, String message) {
        this.unitId = unitId;
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public String getUnitId() {
        return this.unitId;
    }
}
