/*
 * Supplies the ActivityResultManager binding as an InAppUpdateManager wired with remote configs,
 * preferences, the lifecycle toggle and the logger.
 */
package app.di9

import app.logging.Logger
import app.prefs2.PreferencesStore
import com.raldevio.android.app.managers.ActivityResultManager
import com.raldevio.android.app.managers.InAppUpdateManager
import com.raldevio.android.app.managers.LifecycleAwareToggle
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.raldevio.android.core.firely.RemoteConfigs

class AppUpdateModule {

    /**
     * Passes a factory lambda rather than a built AppUpdateManager, so InAppUpdateManager creates
     * one itself from the argument it supplies.
     */
    fun provideAppUpdateManager(
        remoteConfigs: RemoteConfigs,
        appPreferences: PreferencesStore,
        appStateManager: LifecycleAwareToggle,
        logger: Logger
    ): ActivityResultManager =
        InAppUpdateManager({ AppUpdateManagerFactory.create(it) }, remoteConfigs, appPreferences, appStateManager, logger)
}
