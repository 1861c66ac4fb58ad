/*
 * For each map entry, binds its info to every payment method in the checkout result's API response
 * whose type equals the key. A null response or method list skips binding.
 */
package app.payment2

import app.paymentinfo.PaymentMethodInfo
import app.paymentinfo.PaymentMethodInfoBinder

internal fun CheckoutResult.applyPaymentMethodInfo(
        paymentMethodInformationMap: Map<String, PaymentMethodInfo>
) {
    paymentMethodInformationMap.forEach { (paymentMethodType, paymentMethodInfo) ->
        paymentMethodsApiResponse?.paymentMethods
                ?.filter { paymentMethod -> paymentMethod.type == paymentMethodType }
                ?.forEach { PaymentMethodInfoBinder.bind(it, paymentMethodInfo) }
    }
}
