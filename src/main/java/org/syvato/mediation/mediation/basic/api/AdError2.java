package org.syvato.mediation.mediation.basic.api;

import android.text.TextUtils;

/**
 * The Class AdError2.
 */
public class AdError2 {

    /**
     * The code.
     */
    protected String code;

    /**
     * The message.
     */
    protected String message;

    /**
     * The mediation code.
     */
    protected String mediationCode;

    /**
     * The mediation message.
     */
    protected String mediationMessage;

    /**
     * The network code.
     */
    protected String networkCode;

    /**
     * The network message.
     */
    protected String networkMessage;


    /**
     * Instantiates a new ad error.
     *
     * @param code the code
     * @param message the message
     */
    public AdError2(String code, String message) {
        // Mediation and network fields are left null.
        this(code, message, null, null);
    }

    /**
     * Instantiates a new ad error.
     *
     * @param code the code
     * @param message the message
     * @param mediationCode the mediation code
     * @param mediationMessage the mediation message
     */
    public AdError2(String code, String message, String mediationCode, String mediationMessage) {
        // Network code and message are left null.
        this(code,message, mediationCode, mediationMessage, null, null);
    }

    /**
     * Instantiates a new ad error.
     *
     * @param code the code
     * @param message the message
     * @param mediationCode the mediation code
     * @param mediationMessage the mediation message
     * @param networkCode the network code
     * @param networkMessage the network message
     */
    public AdError2(String code, String message, String mediationCode, String mediationMessage, String networkCode, String networkMessage) {
        this.code = code;
        this.message = message;
        this.mediationCode = mediationCode;
        this.mediationMessage = mediationMessage;
        this.networkCode = networkCode;
        this.networkMessage = networkMessage;
    }

    /**
     * Gets the code.
     *
     * @return the code
     */
    public final String getCode() {
        // A null or empty code is reported as "0".
        return TextUtils.isEmpty(code) ? "0" : code;
    }

    /**
     * Gets the mediation code.
     *
     * @return the mediation code
     */
    public final String getMediationCode() {
        // Same "0" fallback for the mediation code; the message getters return raw values that may
        // be null.
        return TextUtils.isEmpty(mediationCode) ? "0" : mediationCode;
    }

    /**
     * Gets the mediation message.
     *
     * @return the mediation message
     */
    public final String getMediationMessage() {
        return mediationMessage;
    }

    /**
     * Gets the message.
     *
     * @return the message
     */
    public final String getMessage() {
        return message;
    }

    /**
     * Sets the mediation code.
     *
     * @param mediationCode the mediation code
     */
    public final void setMediationCode(String mediationCode) {
        this.mediationCode = mediationCode;
    }

    /**
     * Sets the mediation message.
     *
     * @param mediationMessage the mediation message
     */
    public final void setMediationMessage(String mediationMessage) {
        this.mediationMessage = mediationMessage;
    }

    @Override
    public final String toString() {
        // Prints the raw fields without the "0" fallback, so codes may show as null; the label
        // reads AdError.
        return "AdError{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", mediationCode='" + mediationCode + '\'' +
                ", mediationMessage='" + mediationMessage + '\'' +
                ", networkCode='" + networkCode + '\'' +
                ", networkMessage='" + networkMessage + '\'' +
                '}';
    }
}
