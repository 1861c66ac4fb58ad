// Stand-in for Adyen Checkout v5 components-core (com.adyen.checkout:components-core:5.20.0, not served):
// the payment methods list a checkout is offered, parsed from the API's JSON, and the models it holds.
package com.adyen.checkout.components.core

import android.os.Parcelable
import com.adyen.checkout.core.internal.data.model.ModelObject
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps only type, brand and configuration; other fields of Adyen's model, such as name, brands
 * and issuers, are not read from the JSON.
 */
@Parcelize
data class PaymentMethod(
    var type: String? = null,
    var brand: String? = null,
    var configuration: Configuration? = null,
) : ModelObject(), Parcelable {
    companion object {
        @JvmField
        val SERIALIZER = object : Serializer<PaymentMethod> {
            override fun serialize(modelObject: PaymentMethod) =
                JSONObject().putOpt("type", modelObject.type).putOpt("brand", modelObject.brand)
                    .putOpt("configuration", modelObject.configuration?.let {
                        JSONObject().putOpt("merchantId", it.merchantId).putOpt("gatewayMerchantId", it.gatewayMerchantId)
                    })

            override fun deserialize(jsonObject: JSONObject) = PaymentMethod(
                jsonObject.optString("type").ifEmpty { null },
                jsonObject.optString("brand").ifEmpty { null },
                jsonObject.optJSONObject("configuration")?.let {
                    Configuration(it.optString("merchantId").ifEmpty { null }, it.optString("gatewayMerchantId").ifEmpty { null })
                },
            )
        }
    }
}

/** A payment method's own settings (the wallet's merchant ids). */
@Parcelize
data class Configuration(var merchantId: String? = null, var gatewayMerchantId: String? = null) : Parcelable

/**
 * Holds no storedPaymentMethods list, which Adyen's response also parses, so stored methods in the
 * JSON are dropped.
 */
@Parcelize
data class PaymentMethodsApiResponse(var paymentMethods: List<PaymentMethod>? = null) : ModelObject(), Parcelable {
    companion object {
        @JvmField
        val SERIALIZER = object : Serializer<PaymentMethodsApiResponse> {
            override fun serialize(modelObject: PaymentMethodsApiResponse) = JSONObject().putOpt(
                "paymentMethods",
                modelObject.paymentMethods?.let { list -> JSONArray(list.map { PaymentMethod.SERIALIZER.serialize(it) }) },
            )

            override fun deserialize(jsonObject: JSONObject) = PaymentMethodsApiResponse(
                jsonObject.optJSONArray("paymentMethods")?.let { array ->
                    List(array.length()) { PaymentMethod.SERIALIZER.deserialize(array.getJSONObject(it)) }
                },
            )
        }
    }
}

data class StoredPaymentMethod(var id: String? = null) : ModelObject()

data class Issuer(var id: String? = null, var name: String? = null, var isDisabled: Boolean = false) : ModelObject()

data class Item(var id: String? = null, var name: String? = null) : ModelObject()

data class InputDetail(var items: List<Item>? = null) : ModelObject()
