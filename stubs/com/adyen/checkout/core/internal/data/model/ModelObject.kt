// Stand-in for Adyen Checkout v5 checkout-core (com.adyen.checkout:checkout-core:5.20.0, not served):
// the base of the JSON models and their serializer interface.
package com.adyen.checkout.core.internal.data.model

import org.json.JSONObject

abstract class ModelObject {
    interface Serializer<T : ModelObject> {
        fun serialize(modelObject: T): JSONObject
        fun deserialize(jsonObject: JSONObject): T
    }
}
