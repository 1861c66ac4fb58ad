package datasource

import app.countries2.BrandInfo
import app.countries2.CountryModel
import app.countries2.SdkInformation
import app.countries2.SessionResponse
import app.settings2.SDKSettings
import documents.DocumentType

/** The SDK's local cache of what the checkout session loaded: countries, documents, links, settings. */
interface CacheDataSource {
    fun getUserDocuments(): List<DocumentType>

    fun getCountries(): List<CountryModel>

    fun getGlobalDataVersion(): Double

    fun getLinks(): BrandInfo?

    /** Every SdkInformation saved by saveSdkInformation, oldest first (per-country data too). */
    fun getCachedSettings(): List<SdkInformation>

    fun saveSdkInformation(sdkInformationBO: SdkInformation)

    fun saveSdkSettings(sdkSettings: SDKSettings)

    fun saveCheckoutSessionConfig(checkoutSessionConfigBO: SessionResponse)
}
