/*
 * Adapts the SettingsServices endpoints to SettingsRemoteDataSource: each fetch awaits one service
 * call and maps the returned DTO to the app's model.
 */
package checkout.settings

import app.countries2.SdkInformation
import app.countries2.SessionResponse
import app.datasource.SettingsRemoteDataSource
import app.mapping.toLegacyModel
import app.mapping.toPaymentModel

internal class CheckoutSettingsRepository(
    private val settingsServices: SettingsServices
) : SettingsRemoteDataSource {
    override suspend fun fetchCheckoutConfig(
        checkoutSession: String,
        paymentMethodType: String
    ): SessionResponse {
        // Maps the checkout-config DTO with toLegacyModel.
        return settingsServices.getCheckoutConfig(
            checkoutSession = checkoutSession,
            paymentMethodType = paymentMethodType
        ).toLegacyModel()
    }

    override suspend fun fetchCountryData(
        countryCode: String
    ): SdkInformation {
        // Maps the country DTO with toPaymentModel.
        return settingsServices.getCountryData(countryCode = countryCode).toPaymentModel()
    }
}
