/*
 * Delegates to SettingsRepository.getSettingByCountry and returns its Outcome unchanged.
 */
package domain

import app.countries2.SdkInformation
import app.repository.SettingsRepository
import app.result.Outcome

/** Fetches the SDK settings of one country; the repository keeps them in the cache. */
internal class GetCountryDataUseCase(private val settingsRepository: SettingsRepository) {
    /**
     * A null country code is passed on as an empty string.
     */
    suspend fun fetchByKey(countryCode: String?): Outcome<SdkInformation> =
        settingsRepository.getSettingByCountry(countryCode.orEmpty())
}
