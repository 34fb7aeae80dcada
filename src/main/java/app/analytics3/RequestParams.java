package app.analytics3;

import java.util.HashMap;

/** What CloudResponseParser read from a cloud answer. */
public class RequestParams {
    public final HashMap<String, String> values;
    public final String label;
    public final int count;
    public final String name;
    public final int code;

    public RequestParams(HashMap<String, String> values, String label, int count, String name, int code) {
        this.values = values;
        this.label = label;
        this.count = count;
        this.name = name;
        this.code = code;
    }
}
