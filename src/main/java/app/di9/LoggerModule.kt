/*
 * Provides the SdkInitializer binding as a DatadogAnalyticsManager that combines the Datadog
 * logger with stored preferences and remote configs.
 */
package app.di9

import app.prefs2.PreferencesStore
import com.raldevio.android.app.managers.DatadogAnalyticsManager
import com.raldevio.android.core.logging.DatadogLogger
import com.raldevio.android.core.firely.RemoteConfigs
import unnamed.SdkInitializer

class LoggerModule {

    fun provideLoggerManager(
        datadogLogger: DatadogLogger,
        appPreferences: PreferencesStore,
        remoteConfigs: RemoteConfigs
    ): SdkInitializer =
        DatadogAnalyticsManager(datadogLogger, appPreferences, remoteConfigs)
}
