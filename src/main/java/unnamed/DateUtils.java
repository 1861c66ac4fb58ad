/*
 * Static helpers that parse a yyyy-MM-dd string into a Date and read the wall clock.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date helpers of the older screens: ISO day strings ("2024-05-31") from links and intents, and the clock. */
public final class DateUtils {
    private DateUtils() {
    }

    /** Null for a missing or malformed value. */
    public static Date parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A new formatter is made per call because SimpleDateFormat keeps mutable state. The
            // result is midnight in the device's time zone, and lenient parsing turns 2024-02-30
            // into 1 March.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
