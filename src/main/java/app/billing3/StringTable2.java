package app.billing3;

/**
 * Texts of the billing web pages' certificate-error dialog: the question, and its go-on and cancel buttons.
 */
public abstract class StringTable2 {

    public static String decodeKey() {
        return "The page's security certificate is not trusted. Continue anyway?";
    }

    public static String decodeLabel() {
        return "Continue";
    }

    public static String decodeName() {
        return "Cancel";
    }
}
