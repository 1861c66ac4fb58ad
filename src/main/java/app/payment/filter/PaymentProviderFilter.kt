/*
 * Drops Spreedly from the offered payment providers for a few listed countries and passes other
 * sets through unchanged.
 */
package app.payment.filter

import com.raldevio.android.api.network.models.enums.PaymentProvider

object PaymentProviderFilter {
    // Countries in which Spreedly is removed from the offered providers.
    private val spreedlyCountryCodes = listOf("MX", "PE")

    fun filterPaymentProviders(
        providers: Set<PaymentProvider>,
        selectedCountryCode: String?
    ): Set<PaymentProvider> {
        // A null country code never matches, so the providers come back unchanged.
        return if (selectedCountryCode in spreedlyCountryCodes) {
            providers - PaymentProvider.SPREEDLY
        } else {
            providers
        }
    }
}
