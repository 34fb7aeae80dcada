package app.analytics3;

import app.core.AppContext;

public abstract class UpdateState {

    public static boolean upgraded;
    public static boolean firstRun;

    public static void checkUpgrade() {
        upgraded = false;
        int n1 = AppContext.getVersionCode();
        int n2 = AppContext.getContext().getSharedPreferences("pref_bse", 0)
                .getInt("b_a_v_s", 0);

        if (n2 < 0 || n2 > n1) {
            return;
        }
        if (n2 == 0) {
            firstRun = true;
        }
        if (n2 != 0 && n2 != n1) {
            upgraded = true;
        }

        AppContext.getContext().getSharedPreferences("pref_bse", 0).edit()
                .putInt("b_a_v_s", n1).apply();
    }

    public static boolean isFirstRun() {
        return firstRun;
    }

    public static boolean isUpgraded() {
        return upgraded;
    }

}
