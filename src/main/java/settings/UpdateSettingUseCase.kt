/*
 * Forwards the session and payment method type to the remote data source and returns its response
 * as is, with no caching or mapping here.
 */
package settings

import app.countries2.SessionResponse
import app.datasource.SettingsRemoteDataSource

/** Loads a checkout session's config for one payment method type (the providers the session enables). */
class UpdateSettingUseCase(private val remoteDataSource: SettingsRemoteDataSource) {
    suspend fun update(checkoutSession: String, paymentMethodType: String): SessionResponse =
        remoteDataSource.fetchCheckoutConfig(checkoutSession, paymentMethodType)
}
