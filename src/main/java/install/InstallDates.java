package install;

import android.content.Context;

import java.util.Calendar;

import ads.util.DeviceInfoProvider;

/**
 * Install-day helpers of MainActivity's day-after-install event.
 */
public final class InstallDates {

    private InstallDates() {
    }

    public static long getInstallTime(Context context) {
        return DeviceInfoProvider.getInstallTime(context, context.getPackageName());
    }

    /** Whether time falls on today's calendar day. */
    public static boolean isSameDay(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }
}
