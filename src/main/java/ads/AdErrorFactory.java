/*
 * Turns an error code string into an AdError2 whose message comes from a fixed lookup, and passes
 * any code and message from the underlying source through unchanged. fromCode is the shorthand for
 * callers with no source details. Each known code gets its own message, and every other code
 * collapses into one catch-all error.
 */
package ads;

public abstract class AdErrorFactory {
    /**
     * Same as fromCodeWithSource with both source fields null, so getSourceCode on the result
     * returns null.
     */
    public static AdError2 fromCode(String code) {
        return AdErrorFactory.fromCodeWithSource(code, null, null);
    }

    public static AdError2 fromCodeWithSource(String code, String sourceCode, String sourceMessage) {
        AdError2 adError;
        // Switching on a String compares with equals, and a null code throws NullPointerException
        // before any case is tried. Example: "10100" yields code "10100" and message "load ad time
        // out." with the given source fields.
        switch (code) {
            // Code "200" carries the message "fill", so not every AdError2 built here describes a
            // failure.
            case "200": {
                adError = new AdError2("200", "fill", sourceCode, sourceMessage);
                break;
            }
            case "10010": {
                adError = new AdError2("10010", "unitId is empty.", sourceCode, sourceMessage);
                break;
            }
            case "10020": {
                adError = new AdError2("10020", "adapter not exist.", sourceCode, sourceMessage);
                break;
            }
            case "10030": {
                adError = new AdError2("10030", "load ad error,context is not activity.", sourceCode, sourceMessage);
                break;
            }
            case "10040": {
                adError = new AdError2("10040", "placementId is empty.", sourceCode, sourceMessage);
                break;
            }
            case "10050": {
                adError = new AdError2("10050", "nativeInter class is error.", sourceCode, sourceMessage);
                break;
            }
            case "10060": {
                adError = new AdError2("10060", "placementId is error.", sourceCode, sourceMessage);
                break;
            }
            // Codes 10100 to 10120 describe load outcomes: a timeout, no ad, and a general load
            // error.
            case "10100": {
                adError = new AdError2("10100", "load ad time out.", sourceCode, sourceMessage);
                break;
            }
            case "10110": {
                adError = new AdError2("10110", "No AD..", sourceCode, sourceMessage);
                break;
            }
            case "10120": {
                adError = new AdError2("10120", "load error.", sourceCode, sourceMessage);
                break;
            }
            // Codes 10200 to 10260 cover HTTP, parameter, missing server position, JSON parsing,
            // missing strategy, server and network failures.
            case "10200": {
                adError = new AdError2("10200", "http error .", sourceCode, sourceMessage);
                break;
            }
            case "10210": {
                adError = new AdError2("10210", "param error", sourceCode, sourceMessage);
                break;
            }
            case "10220": {
                adError = new AdError2("10220", "server position not exists", sourceCode, sourceMessage);
                break;
            }
            case "10230": {
                adError = new AdError2("10230", "json parse error", sourceCode, sourceMessage);
                break;
            }
            case "10240": {
                adError = new AdError2("10240", "detail strategy not exists", sourceCode, sourceMessage);
                break;
            }
            case "10250": {
                adError = new AdError2("10250", "server error", sourceCode, sourceMessage);
                break;
            }
            case "10260": {
                adError = new AdError2("10260", "network error .", sourceCode, sourceMessage);
                break;
            }
            // Codes 10300 to 10330 cover network SDK initialisation, no fill, and invalid ordinary
            // or bidding parameters.
            case "10300": {
                adError = new AdError2("10300", "network sdk init error.", sourceCode, sourceMessage);
                break;
            }
            case "10310": {
                adError = new AdError2("10310", "No Fill", sourceCode, sourceMessage);
                break;
            }
            case "10320": {
                adError = new AdError2("10320", "Invalid parameter", sourceCode, sourceMessage);
                break;
            }
            case "10330": {
                adError = new AdError2("10330", "Invalid bidding parameter", sourceCode, sourceMessage);
                break;
            }
            // Codes 10510 to 10540 report video play, interstitial play and native view binding
            // failures.
            case "10510": {
                adError = new AdError2("10510", "video play error.", sourceCode, sourceMessage);
                break;
            }
            case "10530": {
                adError = new AdError2("10530", "interstitial ad play error.", sourceCode, sourceMessage);
                break;
            }
            case "10540": {
                adError = new AdError2("10540", "native ad view bind error.", sourceCode, sourceMessage);
                break;
            }
            // Any unlisted code, for example "10070", becomes "-999" with the message "unknown".
            // The caller's code is dropped, but the source fields are kept.
            default: {
                adError = new AdError2("-999", "unknown", sourceCode, sourceMessage);
            }
        }
        return adError;
    }
}
