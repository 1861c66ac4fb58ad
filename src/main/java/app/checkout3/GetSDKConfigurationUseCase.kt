/*
 * Reads the time-to-live from the stored SDK settings, falling back to a default when the value is
 * missing.
 */
package app.checkout3

import repository.ParamsSdkSettingsRepository

/** Reads the SDK configuration a payment in progress waits on: the service time-out (ms) of the session's settings. */
class GetSDKConfigurationUseCase(private val repository: ParamsSdkSettingsRepository) {
    /** How long a payment waits for its socket status before it is continued again. */
    fun getTimeToLive(): Long =
        repository.get()?.internalSettings?.eventsLogs?.serviceTimeout?.toLong() ?: DEFAULT_TIME_TO_LIVE

    companion object {
        /**
         * Used when the settings, any object on the path or serviceTimeout is null; with no stored
         * settings, for example, the wait is 5000 ms.
         */
        const val DEFAULT_TIME_TO_LIVE = 5_000L
    }
}
