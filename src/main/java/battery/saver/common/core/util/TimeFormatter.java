package battery.saver.common.core.util;

import android.content.Context;

import com.lordelin.t6jx.a0kit.R;

/**
 * Labels for the screen-off times a mode can use.
 */
public class TimeFormatter {
    /**
     * The times of R.array.sleep_time, in the array's order.
     */
    private static final int[] SLEEP_TIMES = {15000, 30000, 60000, 2 * 60000, 5 * 60000, 10 * 60000, 30 * 60000};

    /**
     * The R.array.sleep_time label for a time in milliseconds, R.string.forever for any other time.
     */
    public static String formatSleepTime(Context context, int millis) {
        // SLEEP_TIMES[i] is labelled by labels[i], so the array must hold at least as many
        // entries, in the same order.
        String[] labels = context.getResources().getStringArray(R.array.sleep_time);
        for (int i = 0; i < SLEEP_TIMES.length; i++) {
            if (SLEEP_TIMES[i] == millis) {
                return labels[i];
            }
        }
        // An unlisted time, e.g. 45000, also reads as forever.
        return context.getString(R.string.forever);
    }
}
