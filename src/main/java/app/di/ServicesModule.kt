/*
 * Builds three services by hand from their dependencies: a preferences store, a device-id provider
 * and a user session store. Each provider creates its own CoroutineScope on the IO dispatcher. The
 * user store reads JSON through a Moshi instance with adapters for ZonedDateTime, distance units
 * and LoyaltyProfile. The assistant availability setting, not the JSON, decides which
 * LoyaltyProfile subtype gets decoded.
 */
package app.di

import ai.prompt.AssistantSettings
import android.content.Context
import app.device.CoroutineDispatcherProvider
import app.prefs2.AppPreferences
import app.prefs2.PreferencesStore
import app.search.CurrencyProvider
import app.session.UserDataManager
import app.session.UserSessionStore
import app.time.DateTimeService
import com.raldevio.android.api.network.models.adapters.DistanceUnitJsonAdapter
import com.raldevio.android.api.network.models.adapters.FlexiblePolymorphicJsonAdapterFactory
import com.raldevio.android.api.network.models.adapters.ZonedDateTimeAdapter
import com.raldevio.android.domain.models.LoyaltyProfile
import com.raldevio.android.domain.models.UserJsonAdapter
import com.squareup.moshi.Moshi
import deviceid.DeviceIdProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.time.ZonedDateTime

object ServicesModule {

    // The loyalty profile subtype depends only on the feature settings, not on the JSON content.
    private fun createLoyaltyProfileAdapterFactory(
        appFeatures: AssistantSettings,
    ): FlexiblePolymorphicJsonAdapterFactory<LoyaltyProfile> =
        FlexiblePolymorphicJsonAdapterFactory(
            LoyaltyProfile::class.java,
            listOf(
                LoyaltyProfile.Go::class.java,
                LoyaltyProfile.IxnoDex::class.java,
            ),
        ) {
            // Every LoyaltyProfile is read as Go when the assistant is disabled and as IxnoDex
            // otherwise, whatever the JSON holds.
            if (appFeatures.availability == AssistantSettings.Availability.Disabled) {
                LoyaltyProfile.Go::class.java
            } else {
                LoyaltyProfile.IxnoDex::class.java
            }
        }

    /**
     * Returns an AppPreferences typed as PreferencesStore. Each call makes a new instance with a
     * new IO scope, so callers that need one shared store must keep the result.
     */
    fun provideSearchService(
        context: Context,
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
        currenciesRepository: CurrencyProvider,
        appFeatures: AssistantSettings,
        dateTimeService: DateTimeService,
    ): PreferencesStore =
        AppPreferences(
            context,
            CoroutineScope(coroutineDispatcherProvider.io + SupervisorJob()),
            currenciesRepository,
            appFeatures,
            dateTimeService,
        )

    /**
     * Each call makes a new DeviceIdProvider with its own IO scope.
     */
    fun provideOrderService(
        context: Context,
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
    ): DeviceIdProvider = DeviceIdProvider(context, CoroutineScope(coroutineDispatcherProvider.io + SupervisorJob()))

    fun provideUserRepository(
        context: Context,
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
        appFeatures: AssistantSettings,
    ): UserDataManager {
        val userMoshi: Moshi =
            Moshi
                .Builder()
                .add(
                    ZonedDateTime::class.java,
                    ZonedDateTimeAdapter().nullSafe(),
                ).add(
                    DistanceUnitJsonAdapter(),
                ).add(
                    createLoyaltyProfileAdapterFactory(appFeatures),
                ).build()

        // SupervisorJob keeps one failed child coroutine from cancelling the others in the scope
        // the session store gets.
        val scope = CoroutineScope(coroutineDispatcherProvider.io + SupervisorJob())
        // UserJsonAdapter wraps the Moshi built above, so user JSON goes through those three
        // adapters.
        return UserSessionStore(
            context,
            scope,
            UserJsonAdapter(userMoshi),
        )
    }
}
