/*
 * Combines a remote settings source with a local cache. The two suspend fetches call the remote
 * source, save the result to the cache and return it in an Outcome. The other getters only read
 * from the cache. Any exception from the fetch or the save is caught and returned in the Outcome,
 * so the cache is written only after the remote call succeeds.
 */
package app.repository

import app.countries2.BrandInfo
import app.countries2.SdkInformation
import app.countries2.SessionResponse
import datasource.CacheDataSource
import app.datasource.SettingsRemoteDataSource
import app.result.Outcome

internal class SettingsRepositoryImpl(
    private val settingsRemoteDataSource: SettingsRemoteDataSource,
    private val cacheDataSource: CacheDataSource
) : SettingsRepository {
    override fun getCachedSettings(): List<SdkInformation> {
        return cacheDataSource.getCachedSettings()
    }

    override suspend fun getAllSettings(countryCode: String, languageCode: String):
            Outcome<SessionResponse> {
        return try {
            val settingsSDK = settingsRemoteDataSource.fetchCheckoutConfig(countryCode, languageCode)
            // The cache is written before the result is returned, so a failing save turns a
            // successful fetch into an error Outcome.
            cacheDataSource.saveCheckoutSessionConfig(settingsSDK)
            Outcome(settingsSDK)
        } catch (e: Exception) {
            Outcome(exception = e)
        }
    }

    override suspend fun getSettingByCountry(countryCode: String): Outcome<SdkInformation> {
        return try {
            val settingsSDK = settingsRemoteDataSource.fetchCountryData(countryCode)
             cacheDataSource.saveSdkInformation(settingsSDK)
             Outcome(settingsSDK)
        } catch (e: Exception) {
            Outcome(exception = e)
        }
    }

    /**
     * Reads the same cached list as getCachedSettings.
     */
    override fun getCachedCountrySettings(): List<SdkInformation> {
        return cacheDataSource.getCachedSettings()
    }

    override fun getCacheTimestamp(): Long {
        // The cache's global data version is converted with toLong() and returned as the
        // timestamp.
        return cacheDataSource.getGlobalDataVersion().toLong()
    }

    override fun getBrandInfo(): BrandInfo? {
        return cacheDataSource.getLinks()
    }

}
