// Stand-in for Adyen Checkout v5 components-core (com.adyen.checkout:components-core:5.20.0, not served):
// an action the checkout must take next (redirect, 3DS, SDK...), read from the API's JSON, and the
// WeChat Pay SDK data.
package com.adyen.checkout.components.core.action

import com.adyen.checkout.core.internal.data.model.ModelObject
import org.json.JSONObject

open class Action(
    var type: String? = null,
    var paymentData: String? = null,
    var paymentMethodType: String? = null,
) : ModelObject() {
    companion object {
        @JvmField
        val SERIALIZER = object : Serializer<Action> {
            override fun serialize(modelObject: Action) = JSONObject()
                .putOpt("type", modelObject.type)
                .putOpt("paymentData", modelObject.paymentData)
                .putOpt("paymentMethodType", modelObject.paymentMethodType)

            // Always builds a plain Action whatever the type, where Adyen's serializer uses the
            // type field to pick a subclass, such as a redirect or 3DS2 action.
            override fun deserialize(jsonObject: JSONObject) = Action(
                jsonObject.optString("type").ifEmpty { null },
                jsonObject.optString("paymentData").ifEmpty { null },
                jsonObject.optString("paymentMethodType").ifEmpty { null },
            )
        }
    }
}

data class WeChatPaySdkData(
    var appid: String? = null,
    var partnerid: String? = null,
    var prepayid: String? = null,
    var packageValue: String? = null,
    var noncestr: String? = null,
    var timestamp: String? = null,
    var sign: String? = null,
) : ModelObject()
