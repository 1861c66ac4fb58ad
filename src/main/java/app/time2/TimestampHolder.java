/*
 * Read-write contract for holding a single ZonedDateTime timestamp.
 */
package app.time2;

import java.time.ZonedDateTime;

public interface TimestampHolder {
    ZonedDateTime getTimestamp();

    void setTimestamp(ZonedDateTime timestamp);

}
