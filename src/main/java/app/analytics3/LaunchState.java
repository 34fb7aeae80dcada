package app.analytics3;

public abstract class LaunchState {

    public static boolean enabled = true;
    public static boolean initialized;

    public static long getLastLaunchTime() {
        return  PrefsUtil.getMainPrefs().getLong("kspplt", 0L);
    }


}
