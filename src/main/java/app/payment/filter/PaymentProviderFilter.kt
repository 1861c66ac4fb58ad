package app.payment.filter

import com.raldevio.android.api.network.models.enums.PaymentProvider

/**
 * The payment providers a search or cart may offer: the known ones among those supported, and of the
 * card processors only the one chosen for this user (the provider name NameFormatter resolves).
 */
object PaymentProviderFilter {
    private val cardProcessors = setOf(PaymentProvider.ADYEN, PaymentProvider.SPREEDLY, PaymentProvider.YUNO)

    fun filterPaymentProviders(providers: Collection<String>, cardProcessor: String): Set<PaymentProvider> =
        providers.mapNotNull { value -> PaymentProvider.entries.find { it.value == value } }
            .filter { it != PaymentProvider.UNKNOWN && (it !in cardProcessors || it.value == cardProcessor) }
            .toSet()
}
