/*
 * Builds the settings screen state from an optional user and saved passengers, plus locale,
 * preferences, app features and a country list. `map` hands straight to `createViewState`, which
 * first waits for the country list, then picks the residence country, then formats each field.
 * `appFeatures` is read twice: to choose the country and to decide which pickers appear.
 */
package com.raldevio.android.app.features.settings.mapper

import application.ApplicationInterface
import com.raldevio.android.app.features.settings.SettingsViewModel2
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.CountryGeoData
import com.raldevio.android.domain.models.User
import app.search.ResultsHolder
import app.format.NameFormatter
import app.device.LocaleProvider
import ai.prompt.AssistantSettings
import app.logging.Logger
import app.functions.Mapper
import app.prefs2.PreferencesStore
import app.resources3.ResourceProvider
import preferences.CountryOfResidence
import settings.UserAndPassengers
import strings.AppStrings
import app.ui.model.UserInformationUIModel
import java.util.Currency

class SettingsViewStateMapper(
    private val localeProvider: LocaleProvider,
    private val appPreferences: PreferencesStore,
    private val application: ApplicationInterface,
    private val countriesRepository: ResultsHolder,
    private val userInformationUIModelMapper: Mapper<User, UserInformationUIModel>,
    private val resources: ResourceProvider,
    private val logger: Logger,
    private val appFeatures: AssistantSettings,
) : Mapper<UserAndPassengers?, SettingsViewModel2.SettingsViewState> {

    override fun map(input: UserAndPassengers?): SettingsViewModel2.SettingsViewState =
        createViewState(input)

    fun createViewState(userAndPassengers: UserAndPassengers?): SettingsViewModel2.SettingsViewState {
        // A country forced by the app features wins; otherwise it is derived from the preferences and locale.
        val countryOfResidence: CountryGeoData? = countriesRepository.fetchResults().blockingGet().let { countries ->
            when (val geoData = appFeatures.geoData) {
                // Picks the first country whose `iso2` equals the code built from preferences and
                // locale.
                null -> countries.find { it.iso2 == NameFormatter.format(appPreferences, localeProvider.locale) }
                    ?: run {
                        // With no match, the error is logged and the country stays null, so the
                        // screen still renders without a country.
                        val error: Throwable = CountryNotFoundException
                        logError(logger, "SettingsViewStateMapper", error, error.message!!)
                        null
                    }
                else -> appFeatures.geoData
            }
        }

        // A null input gives a null user and an empty passenger list, so a logged-out state still
        // maps.
        val user: User? = userAndPassengers?.user

        val savedPassengers = userAndPassengers?.savedPassengers.orEmpty()

        val userInfoUi = user?.let { userInformationUIModelMapper.map(it) }
        // The default separator gives "Ann, Bo" for passengers Ann and Bo, and "" when there are
        // none.
        val passengerNames = savedPassengers.joinToString { it.firstName }
        val language = localeProvider.locale.displayLanguage
        // `Currency.getInstance` throws for a code that is not ISO 4217.
        val currency = Currency.getInstance(appPreferences.currency.code).displayName
        val currentCountryOfResidence = countryOfResidence?.let {
            CountryOfResidence(it.iso2, it.getCountryNameForLocale(localeProvider.locale))
        }
        // The localized label and the version name are joined by a single space.
        val appVersion = "${resources.getString(AppStrings.versionLabel)} ${application.versionName}"
        val showCurrencyPicker = appFeatures.currency == null
        // This tests the same `geoData` as the branch above, so a country forced by features never
        // gets a picker.
        val showCountryOfResidencePicker = appFeatures.geoData == null

        return SettingsViewModel2.SettingsViewState(
            loggedInUserInfo = userInfoUi,
            currentLanguage = language,
            currentCurrency = currency,
            currentSavedPassengers = passengerNames,
            appVersion = appVersion,
            currentCountryOfResidence = currentCountryOfResidence,
            debugSettings = null,
            isCurrencyPickerVisible = showCurrencyPicker,
            isCountryOfResidencePickerVisible = showCountryOfResidencePicker
        )
    }
}
