/*
 * Two independent suspend lookups: the session config is keyed by checkout session and payment
 * method type, the SDK data by country code.
 */
package app.datasource

import app.countries2.SdkInformation
import app.countries2.SessionResponse

/** The SDK settings served remotely: a checkout session's config and a country's SDK data. */
interface SettingsRemoteDataSource {
    suspend fun fetchCheckoutConfig(checkoutSession: String, paymentMethodType: String): SessionResponse

    suspend fun fetchCountryData(countryCode: String): SdkInformation
}
