package app.updater.model;

/**
 * The in-app update config (remote "XUeogy" JSON, or its copy in prefs "u_s_c_p"): url is "an",
 * link is "dl_u", flags is "fs" (16 dialog, 32 notification, 128 forced, 512).
 */
public class DialogConfig {
    public final int versionCode;
    public final String title;
    public final int flags;
    public final String link;
    public final String url;
    public final String content;
    public final String notificationTitle;
    public final String notificationText;
    public final String positiveButtonText;
    public final long dialogInterval;
    public final long notificationInterval;
    public final int maxDialogShows;
    public final int maxNotificationShows;
    public final String packageName;

    public DialogConfig(String versionName, int versionCode, String title, int flags, String link, String url,
                        String content, String notificationTitle, String notificationText, String positiveButtonText,
                        long dialogInterval, long notificationInterval, int maxDialogShows, int maxNotificationShows,
                        String packageName, String extra1, String extra2, String signature) {
        this.versionCode = versionCode;
        this.title = title;
        this.flags = flags;
        this.link = link;
        this.url = url;
        this.content = content;
        this.notificationTitle = notificationTitle;
        this.notificationText = notificationText;
        this.positiveButtonText = positiveButtonText;
        this.dialogInterval = dialogInterval;
        this.notificationInterval = notificationInterval;
        this.maxDialogShows = maxDialogShows;
        this.maxNotificationShows = maxNotificationShows;
        this.packageName = packageName;
    }
}
