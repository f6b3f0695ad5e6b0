/*
 * Formats chat times. relativeTime states elapsed time against the current clock at minute
 * resolution, so a timestamp five minutes back reads 5 minutes ago in English.
 */
package app.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateFormatter {

    /**
     * Read once at class load, so it does not advance while the process runs.
     */
    public static final Calendar today = Calendar.getInstance();

    public static final SimpleDateFormat sameYearFormat = new SimpleDateFormat("d MMM", Locale.getDefault());

    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());

    // Time since the timestamp, such as "5 minutes ago"
    public static String relativeTime(Context context, long timestamp) {
        return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
