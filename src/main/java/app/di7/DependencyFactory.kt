/*
 * Builds the settings view-state mapper and the currency and country use cases by passing
 * caller-supplied collaborators straight into their constructors. The functions keep no state and
 * do not depend on one another, so they can be called in any order. A caller can pass the same
 * ResultsHolder, LocaleProvider, PreferencesStore or AssistantSettings instance to several of
 * them.
 */
package app.di7

import application.ApplicationInterface
import com.raldevio.android.app.features.settings.mapper.SettingsViewStateMapper
import app.countries.CountryChoicesUseCase
import app.account.usecase.CurrencyPreferenceUseCase
import app.device.LocaleProvider
import ai.prompt.AssistantSettings
import app.logging.Logger
import app.functions.Mapper
import app.prefs2.PreferencesStore
import app.search.CurrencyProvider
import app.search.ResultsHolder
import app.resources3.ResourceProvider

/**
 * DependencyFactory contains functions for objects that are to be provided as dependencies.
 */
@Suppress("TooManyFunctions", "UnusedPrivateMember")
internal object DependencyFactory {
    /**
     * The result is typed only as Mapper<*, *>, so callers must cast it before they can map a
     * value through it.
     */
    fun provideSettingsUiModelMapper(
        localeProvider: LocaleProvider,
        appPreferences: PreferencesStore,
        applicationInterface: ApplicationInterface,
        countriesRepository: ResultsHolder,
        userInformationUIModelMapper: Mapper<com.raldevio.android.domain.models.User, app.ui.model.UserInformationUIModel>,
        resources: ResourceProvider,
        logger: Logger,
        appFeatures: AssistantSettings,
    ): Mapper<*, *> {
        // Arguments are passed by position, so their order must match the SettingsViewStateMapper
        // constructor.
        return SettingsViewStateMapper(
            localeProvider,
            appPreferences,
            applicationInterface,
            countriesRepository,
            userInformationUIModelMapper,
            resources,
            logger,
            appFeatures,
        )
    }

    fun provideCurrenciesInteractor(
        appPreferences: PreferencesStore,
        currenciesRepository: CurrencyProvider,
        appFeatures: AssistantSettings,
    ): CurrencyPreferenceUseCase {
        // The same AssistantSettings instance may also be passed to the settings mapper.
        return CurrencyPreferenceUseCase(appPreferences, currenciesRepository, appFeatures)
    }

    fun provideCountriesInteractor(
        countriesRepository: ResultsHolder,
        localeProvider: LocaleProvider,
    ): CountryChoicesUseCase {
        return CountryChoicesUseCase(countriesRepository, localeProvider)
    }
}
