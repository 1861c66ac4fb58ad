/*
 * Models the payment provider a cart uses as a sealed parcelable hierarchy, with each variant
 * carrying its provider's data and an installments flag. paymentProviderString maps each variant
 * to its provider string.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.PaymentProvider
import kotlinx.parcelize.Parcelize

/**
 * Returned by paymentProviderString for None, when the cart has no external provider.
 */
private const val NO_PAYMENT_PROVIDER_STRING = "raldevio"

sealed class CartPaymentProvider(open val installmentsSupported: Boolean) : Parcelable {
    val paymentProviderString: String
        get() = when(this) {
            is Spreedly -> PaymentProvider.SPREEDLY.value
            is Yuno -> PaymentProvider.YUNO.value
            is Adyen -> PaymentProvider.ADYEN.value
            is None -> NO_PAYMENT_PROVIDER_STRING
        }

    @Parcelize
    data object None : CartPaymentProvider(installmentsSupported = false)

    @Parcelize
    data class Spreedly(
        val supportedCreditCards: List<String>,
        override val installmentsSupported: Boolean = false
    ) : CartPaymentProvider(installmentsSupported = installmentsSupported)

    @Parcelize
    data class Adyen(
        val adyenPaymentMethods: String,
        override val installmentsSupported: Boolean = false
    ) : CartPaymentProvider(installmentsSupported = installmentsSupported)

    /**
     * Yuno never supports installments, and its constructor takes no flag that could change that.
     */
    @Parcelize
    data class Yuno(val checkoutSession: String, val countryCode: String) : CartPaymentProvider(installmentsSupported = false)
}
