package time;

import java.util.concurrent.TimeUnit;

public abstract class TimeUtils {

    /**
     * Creates a {@link Timestamp} for the given milliseconds, deriving its nano value
     * relative to a {@link Timestamp} created with default values.
     */
    public static final Timestamp fromMillis(long millis) {
        Timestamp reference = new Timestamp();
        long milisDiff = millis - reference.getMillis();
        // TimeUnit.toNanos saturates at the long limits. A 5 ms difference adds 5,000,000 ns to
        // the reference nanos.
        long nanos = TimeUnit.MILLISECONDS.toNanos(milisDiff) + reference.getNanos();
        return new Timestamp(millis, nanos);
    }
}
