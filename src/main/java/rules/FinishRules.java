package rules;

import java.util.HashSet;

/**
 * Message types whose notification click closes the click activity (PushClickActivity); cleared
 * once a click has been handled.
 */
public final class FinishRules {
    private static final HashSet<Integer> finishIds = new HashSet<>();

    public static HashSet<Integer> getFinishIds() {
        return finishIds;
    }

    public static void clear() {
        finishIds.clear();
    }
}
