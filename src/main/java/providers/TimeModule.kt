/*
 * Supplies a new SystemTimeProvider as the DateTimeService on each call.
 */
package providers

import app.time.DateTimeService
import app.time.SystemTimeProvider

/** Provides the app's clock. */
class TimeModule {
    fun provideDateTimeService(): DateTimeService = SystemTimeProvider()
}
