// Stand-in for Adyen Checkout v5 components-core (com.adyen.checkout:components-core:5.20.0, not served):
// the details of a chosen payment method, as sent under "paymentMethod" in a payment request.
package com.adyen.checkout.components.core.paymentmethod

import com.adyen.checkout.core.internal.data.model.ModelObject
import org.json.JSONObject

abstract class PaymentMethodDetails : ModelObject() {
    abstract var type: String?

    internal open fun toJson(): JSONObject = JSONObject().putOpt("type", type)
}

abstract class IssuerListPaymentMethod : PaymentMethodDetails() {
    abstract var issuer: String?

    override fun toJson(): JSONObject = super.toJson().putOpt("issuer", issuer)
}

/**
 * Carries only the type, where Adyen's card details also hold the encrypted card number, expiry
 * and security code.
 */
data class CardPaymentMethod(override var type: String? = null) : PaymentMethodDetails()

data class EPSPaymentMethod(override var type: String? = null, override var issuer: String? = null) : IssuerListPaymentMethod()

data class OnlineBankingCZPaymentMethod(override var type: String? = null, override var issuer: String? = null) : IssuerListPaymentMethod()

data class OnlineBankingSKPaymentMethod(override var type: String? = null, override var issuer: String? = null) : IssuerListPaymentMethod()

data class GiftCardPaymentMethod(
    override var type: String?,
    var shopperReference: String?,
    var merchant: String?,
    var encryptedCardNumber: String?,
    var encryptedSecurityCode: String?,
    var encryptedExpiryMonth: String?,
    var encryptedExpiryYear: String?,
    var brand: String?,
) : PaymentMethodDetails() {
    override fun toJson(): JSONObject = super.toJson()
        .putOpt("encryptedCardNumber", encryptedCardNumber)
        .putOpt("encryptedSecurityCode", encryptedSecurityCode)
        .putOpt("encryptedExpiryMonth", encryptedExpiryMonth)
        .putOpt("encryptedExpiryYear", encryptedExpiryYear)
        .putOpt("brand", brand)
}
