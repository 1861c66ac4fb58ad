/*
 * Provides five manager bindings, each a plain constructor call that exposes a concrete manager
 * under an interface type. Dependencies arrive as parameters and are forwarded unchanged. The one
 * exception is the Logger for CustomTabsManager, which is wrapped in Dagger's Lazy and resolved
 * through a lambda. No state is kept between calls, so each call builds a new instance.
 */
package app.di9

import application.ApplicationInterface
import ai.prompt.AssistantSettings
import android.content.Context
import app.cache.local.TicketsStore
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.search.PurchaseManager
import app.session.UserDataManager
import app.tracking2.TrackerDispatcher
import app.time.DateTimeService
import com.raldevio.android.app.managers.AppStateManager
import com.raldevio.android.app.managers.AuthSessionManager
import com.raldevio.android.app.managers.CustomTabsManager
import com.raldevio.android.app.managers.LifecycleAwareToggle
import com.raldevio.android.app.managers.PdfTicketConverter
import com.raldevio.android.app.managers.PreferenceStore
import com.raldevio.android.app.managers.TicketsManager
import com.raldevio.android.app.managers.UrlNavigator
import com.raldevio.android.app.managers.WebLinkManager
import download.FileResolver
import dagger.Lazy
import auth.AuthSession
import com.raldevio.android.core.firely.RemoteConfigs

object ManagersModule {

    /**
     * The lambda calls logger.get() only when CustomTabsManager invokes it, so the Logger is not
     * created until it is first needed. Dagger's Lazy then returns that same instance on later
     * calls.
     */
    fun provideLogManager(logger: Lazy<Logger>): UrlNavigator =
        CustomTabsManager { logger.get() }

    fun provideFeatureManager(
        appFeatures: AssistantSettings,
        remoteConfigs: RemoteConfigs,
        appPreferences: PreferencesStore,
        application: ApplicationInterface
    ): PreferenceStore =
        WebLinkManager(appFeatures, remoteConfigs, appPreferences, application)

    fun provideTicketsManager(
        context: Context,
        fileDownloadManager: FileResolver,
        userPurchasesRepository: PurchaseManager,
        logger: Logger,
        dateTimeService: DateTimeService,
        ticketsDataSource: TicketsStore
    ): PdfTicketConverter =
        TicketsManager(context, fileDownloadManager, userPurchasesRepository, logger, dateTimeService, ticketsDataSource)

    /**
     * The result is typed as LifecycleAwareToggle, the same type AppUpdateModule takes as its
     * appStateManager argument.
     */
    fun provideAppStateManager(logger: Logger): LifecycleAwareToggle =
        AppStateManager(logger)

    fun provideUserDataTracker(userDataManager: UserDataManager, tracker: TrackerDispatcher): AuthSession =
        AuthSessionManager(userDataManager, tracker)
}
