package checkoutsupport

import com.adyen.checkout.components.core.PaymentMethodsApiResponse

/** The Adyen payment-method types paid through the Google Pay wallet. */
fun walletPaymentMethodTypes(): List<String> = listOf("googlepay", "paywithgoogle")

/** The gateway merchant id the wallet readiness check names, from the first offered wallet method. */
fun PaymentMethodsApiResponse.toWalletConfiguration(types: List<String>): String? =
    paymentMethods?.firstOrNull { it.type in types }?.configuration?.gatewayMerchantId
