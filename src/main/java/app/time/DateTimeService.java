/*
 * Three abstract clock reads back the default aliases, and every alias forwards to getNow() or
 * getUtcToday().
 */
package app.time;

import java.time.LocalDate;
import java.time.ZonedDateTime;

/** The app's clock (SystemTimeProvider); the other names callers use read the same clock. */
public interface DateTimeService {
    LocalDate getUtcToday();

    ZonedDateTime getNow();

    long getCurrentTimeMillis();

    default ZonedDateTime now() {
        return getNow();
    }

    default LocalDate today() {
        return getUtcToday();
    }

    /**
     * Unlike today(), this takes the date in getNow()'s zone. Near midnight it can differ from the
     * UTC date when that zone isn't UTC.
     */
    default LocalDate getCurrentDate() {
        return getNow().toLocalDate();
    }

    default ZonedDateTime getCurrentDateTime() {
        return getNow();
    }

    default ZonedDateTime currentDateTime() {
        return getNow();
    }
}
