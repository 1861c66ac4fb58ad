package app.clock.api

/**
 * [posixTimeMs] the clock's time in milliseconds since January 1, 1970.
 * [timeSinceLastNtpSyncMs] time since the last NTP sync in milliseconds, or null if it has never synced.
 */
data class KronosTime(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?,
)
