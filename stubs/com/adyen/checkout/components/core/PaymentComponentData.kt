// Stand-in for Adyen Checkout v5 components-core (com.adyen.checkout:components-core:5.20.0, not served):
// the data a payment component hands over, the component state around it, action results and orders.
// Nothing here makes or approves a payment.
package com.adyen.checkout.components.core

import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails
import com.adyen.checkout.core.internal.data.model.ModelObject
import org.json.JSONObject

/**
 * Holds only the payment method, where Adyen's class also carries fields such as amount, order and
 * storePaymentMethod.
 */
data class PaymentComponentData<PaymentMethodDetailsT>(var paymentMethod: PaymentMethodDetailsT? = null) : ModelObject() {
    companion object {
        /** Writes the payment method's details under "paymentMethod"; reading gives empty data. */
        @JvmField
        val SERIALIZER = object : Serializer<PaymentComponentData<*>> {
            override fun serialize(modelObject: PaymentComponentData<*>) =
                JSONObject().putOpt("paymentMethod", (modelObject.paymentMethod as? PaymentMethodDetails)?.toJson())

            override fun deserialize(jsonObject: JSONObject) = PaymentComponentData<PaymentMethodDetails>()
        }
    }
}

interface PaymentComponentState<PaymentMethodDetailsT> {
    val data: PaymentComponentData<PaymentMethodDetailsT>
}

data class ActionComponentData(var details: JSONObject? = null) : ModelObject()

data class OrderRequest(val pspReference: String, val orderData: String) : ModelObject()
