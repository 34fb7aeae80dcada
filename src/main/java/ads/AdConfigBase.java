/*
 * Abstract base holding an ad unit id and an untyped extras map, each declared volatile.
 */
package ads;

import java.util.HashMap;
import java.util.Map;

public abstract class AdConfigBase {
    public volatile String adUnitId;
    public volatile Map extras = new HashMap();
}
