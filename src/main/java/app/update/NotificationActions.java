/*
 * Builds the action strings, each the package name plus a three-letter suffix. It also wraps an
 * action with its show id and source extras into a broadcast PendingIntent for
 * NotificationActionReceiver. The extra keys here must match the ones the receiver reads.
 */
package app.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class NotificationActions {

    static final String EXTRA_SHOW_ID = "extra_show_id";
    static final String EXTRA_SOURCE = "extra_source";

    public static final byte[] encodedValue = {-106, -26, 55, 71, 22, -58, -58};

    public static String buildUinAction(String currentPackageName) {
        // For package name "a.b" the result is "a.b.uin"; the other builders differ only in the
        // suffix.
        return currentPackageName + ".uin";
    }

    public static String buildUdlAction(String currentPackageName) {
        return currentPackageName + ".udl";
    }

    public static String buildUofAction(String currentPackageName) {
        return currentPackageName + ".uof";
    }

    public static String buildUgpAction(String currentPackageName) {
        return currentPackageName + ".ugp";
    }

    public static String buildUnrAction(String currentPackageName) {
        return currentPackageName + ".unr";
    }
    public static String buildAcaAction(String currentPackageName) {
        return currentPackageName + ".aca";
    }

    /**
     * The flags argument is passed as the request code, not as PendingIntent flags. Distinct
     * values keep separate PendingIntents for the same action.
     */
    public static PendingIntent createPendingIntent(Context context, String action, int flags, long showId, String source) {
        Intent intent = new Intent(action);
        intent.putExtra(NotificationActions.EXTRA_SHOW_ID, showId);
        intent.putExtra(NotificationActions.EXTRA_SOURCE, source);
        // Setting the package makes the broadcast explicit to this app, so the not-exported
        // receiver can get it.
        intent.setPackage(context.getPackageName());
        final PendingIntent pendingIntent;

        // API 31 and up requires a mutability flag on PendingIntents, so FLAG_IMMUTABLE is added
        // there. FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
        int otherFlags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0;
        pendingIntent = PendingIntent.getBroadcast(context, flags, intent, PendingIntent.FLAG_UPDATE_CURRENT | otherFlags);
        return pendingIntent;
    }
}
