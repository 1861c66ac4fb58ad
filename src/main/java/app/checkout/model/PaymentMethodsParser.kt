/*
 * Turns a JSON string into Adyen's payment methods response through the library's serializer;
 * malformed JSON throws from JSONObject.
 */
package app.checkout.model

import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import org.json.JSONObject

internal object PaymentMethodsParser {
    fun parse(json: String): PaymentMethodsApiResponse {
        return PaymentMethodsApiResponse.SERIALIZER.deserialize(JSONObject(json))
    }
}
