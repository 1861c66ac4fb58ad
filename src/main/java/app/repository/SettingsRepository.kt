/*
 * Pairs suspending lookups that return an Outcome with plain synchronous getters for cached lists,
 * a Long cache timestamp and optional brand info.
 */
package app.repository

import app.countries2.BrandInfo
import app.countries2.SdkInformation
import app.countries2.SessionResponse
import app.result.Outcome

internal interface SettingsRepository {
    fun getCachedSettings(): List<SdkInformation>

    suspend fun getAllSettings(countryCode: String, languageCode: String): Outcome<SessionResponse>

    suspend fun getSettingByCountry(countryCode: String): Outcome<SdkInformation>

    fun getCachedCountrySettings(): List<SdkInformation>

    fun getCacheTimestamp(): Long

    fun getBrandInfo(): BrandInfo?
}
