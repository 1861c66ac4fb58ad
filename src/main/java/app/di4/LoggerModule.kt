/*
 * Builds the two logging backends and hands the same instances both to the combined Logger and to
 * the Amplitude session tracker. The methods take their dependencies as parameters, so the caller
 * creates the Firebase and Datadog loggers first. The companion's instance gives Java callers one
 * shared module object.
 */
package app.di4

import android.content.Context
import app.logging.CompositeLogger
import app.logging.Logger
import app.search.AuthTokenService
import application.ApplicationInterface
import com.raldevio.android.app.managers.AmplitudeSessionTracker
import com.raldevio.android.core.logging.DatadogLogger
import com.raldevio.android.core.logging.FirebaseLogger
import com.raldevio.android.tracking.trackers.amplitude.SessionIdListener

/** Builds the Firebase and Datadog loggers and the app-wide Logger that writes to both. */
class LoggerModule {
    fun provideDatadogLogger(): DatadogLogger = DatadogLogger()

    fun provideFirebaseLogger(context: Context, appConfig: ApplicationInterface): FirebaseLogger = FirebaseLogger(context, appConfig)

    fun provideLogger(firebaseLogger: FirebaseLogger, datadogLogger: DatadogLogger, appConfig: ApplicationInterface): Logger =
        CompositeLogger(mutableListOf(firebaseLogger, datadogLogger))

    /**
     * The lambda defers the dagger.Lazy lookup until the tracker calls it. The result is then cast
     * to AuthTokenService, so a Lazy of another type fails with ClassCastException only at that
     * call.
     */
    fun provideSessionIdListener(firebaseLogger: FirebaseLogger, datadogLogger: DatadogLogger, authTokenService: dagger.Lazy<*>): SessionIdListener =
        AmplitudeSessionTracker(firebaseLogger, datadogLogger) { authTokenService.get() as AuthTokenService }

    companion object {
        @JvmField
        val instance = LoggerModule()
    }
}
