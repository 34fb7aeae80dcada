/*
 * Carries an ad failure as a code and a message, plus the code and message reported by the
 * underlying source, if any.
 */
package ads;

import android.text.TextUtils;

public class AdError2 {
    public String message;

    public String code;

    public String sourceCode;

    public String sourceMessage;

    public AdError2(String code, String message) {
        this(code, message, null, null);
    }

    public AdError2(String code, String message, String sourceCode, String sourceMessage) {
        this.code = code;
        this.message = message;
        this.sourceCode = sourceCode;
        this.sourceMessage = sourceMessage;
    }

    public final String getCode() {
        // A null or empty code reads as "0" here, while toString prints the raw field, so a
        // missing code shows as null there.
        return TextUtils.isEmpty(this.code) ? "0" : this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public String getSourceCode() {
        return this.sourceCode;
    }

    @Override
    public final String toString() {
        return "AdError{code='" + this.code + "', message='" + this.message + "', sourceCode='" + this.sourceCode + "', sourceMessage='" + this.sourceMessage + "'}";
    }
}
