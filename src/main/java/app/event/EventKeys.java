/*
 * Holds the string constants that name event parameters. The second group gives alternative names
 * that reuse values from the first group, so both names write to the same Bundle key. Only title
 * and elapsed have values of their own.
 */
package app.event;

public abstract class EventKeys {
    public static final String actionKey = "action_s";
    public static final String adRevenueKey = "ad_revenue_d";
    public static final String categoryKey = "category_s";
    public static final String containerKey = "container_s";
    public static final String flagKey = "flag_s";
    public static final String fromPositionKey = "from_position_s";
    public static final String fromPositionXKey = "from_position_x_l";
    public static final String fromPositionYKey = "from_position_y_l";
    public static final String moduleIdKey = "module_id_l";
    public static final String moduleNameKey = "module_name_s";
    public static final String nameKey = "name_s";
    public static final String packageKey = "package_s";
    public static final String resultCodeKey = "result_code_s";
    public static final String toDestinationKey = "to_destination_s";
    public static final String toPositionKey = "to_position_s";
    public static final String toPositionXKey = "to_position_x_l";
    public static final String toPositionYKey = "to_position_y_l";
    /**
     * Unlike the neighbouring entries, this value is not a parameter key, so it should not be used
     * as a Bundle key alongside them.
     */
    public static final String trackingId = "67244405";
    public static final String triggerKey = "trigger_s";
    public static final String typeKey = "type_s";
    public static final String urlKey = "url_s";
    /** Names the push code uses for the keys above (PushClickActivity puts the same values there). */
    public static final String source = nameKey;
    public static final String action = actionKey;
    public static final String category = categoryKey;
    public static final String result = resultCodeKey;
    /**
     * messageId and triggerKey share one value, so putting both into the same Bundle keeps only
     * the later value; the same applies to every alias below and its source key.
     */
    public static final String messageId = triggerKey;
    public static final String messageType = typeKey;
    public static final String value = containerKey;
    public static final String title = "title_s";
    public static final String elapsed = "elapsed_s";

    /**
     * The class is abstract, so this constructor only runs when a subclass is instantiated.
     */
    public EventKeys()
    {
    }
}
