/*
 * Returns the default time zone's current offset from UTC, including any daylight shift now in
 * effect, converted to the given unit with truncation.
 */
package app.util6;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public abstract class TimeZoneUtils {
    public static long getTimeZoneOffset(TimeUnit unit) {
        Calendar calendar = Calendar.getInstance();
        return unit.convert(
                calendar.getTimeZone().getOffset(calendar.getTimeInMillis()),
                TimeUnit.MILLISECONDS
        );
    }
}
