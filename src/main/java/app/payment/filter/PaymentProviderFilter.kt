package app.payment.filter

import com.raldevio.android.api.network.models.enums.PaymentProvider

// Countries in which Spreedly is removed from the offered providers.
private val spreedlyCountryCodes = listOf("MX", "PE")

fun Set<PaymentProvider>.filterPaymentProviders(
    selectedCountryCode: String?
): Set<PaymentProvider> {
    // A null or unlisted country code returns the set unchanged. Matching is case-sensitive, so
    // "mx" keeps the provider.
    return if (selectedCountryCode in spreedlyCountryCodes) {
        this - PaymentProvider.SPREEDLY
    } else {
        this
    }
}
