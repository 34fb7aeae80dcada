package ads.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Sampling by device: each device draws a level from 0 to 99 once and keeps it, and a gate of
 * percent lets it through when its level is below percent (0 never, 100 always).
 */
public abstract class LevelGate {
    public static int level = -1;

    public static synchronized boolean isAllowed(Context context, int percent) {
        if (level < 0) {
            SharedPreferences prefs = context.getSharedPreferences("level_gate", Context.MODE_PRIVATE);
            level = prefs.getInt("level", -1);
            if (level < 0) {
                level = new Random().nextInt(100);
                prefs.edit().putInt("level", level).apply();
            }
        }
        return level < percent;
    }
}
