package app.billing3;

import android.text.TextUtils;

/**
 * The billing module's own messages (redeem codes): 1 no code entered, 2 a code of the wrong length,
 * 3 redeemed (with the VIP end date), 4 no answer from the server; and the server's refusal codes.
 */
public abstract class Localization {

    public static String formatLocalizedText(int id, String arg) {
        switch (id) {
            case 1:
                return "Please enter a redeem code";
            case 2:
                return "Please enter a valid redeem code";
            case 3:
                return TextUtils.isEmpty(arg) ? "Redeemed successfully" : "Redeemed successfully, VIP until " + arg;
            case 4:
                return "Network error, please try again later";
            default:
                return "";
        }
    }

    /** The message for a refusal code the server answers a redeem code with. */
    public static String localizedText(int code) {
        if (code == 601) {
            return "This redeem code has already been used";
        }
        return "This redeem code is invalid";
    }
}
