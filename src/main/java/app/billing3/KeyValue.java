package app.billing3;

/**
 * A pair of strings: a purchased product id and its purchase token.
 */
public class KeyValue {
    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
