/*
 * Each check reads an integer limit from ConfigReader and passes it, with the application context,
 * to LevelGate.isAllowed, returning its verdict. The default limit is 1 for the small count and
 * 100 for the percent and large counts.
 */
package app.quota;

import ads.util.LevelGate;

import app.core.AppContext;

import config.ConfigReader;

/**
 * 读取配置的上限，并交给 LevelGate 判断
 */
public abstract class ValueChecks {

    public static int randomSmallCount() {
        return ConfigReader.getInt("", 1);
    }

    public static int randomPercentCount() {
        return ConfigReader.getInt("", 100);
    }

    public static int randomLargeCount() {
        return ConfigReader.getInt("", 100);
    }

    /**
     * ConfigReader is queried again on every check rather than cached here, so each call works
     * with whatever limit the config currently gives.
     */
    public static boolean isSmallCountAllowed() {
        int realTotalLimit = randomSmallCount();
        return LevelGate.isAllowed(AppContext.getContext(), realTotalLimit);
    }

    public static boolean isPercentCountAllowed() {
        int realTotalLimit = randomPercentCount();
        return LevelGate.isAllowed(AppContext.getContext(), realTotalLimit);
    }

    public static boolean isLargeCountAllowed() {
        int realTotalLimit = randomLargeCount();
        return LevelGate.isAllowed(AppContext.getContext(), realTotalLimit);
    }
}
