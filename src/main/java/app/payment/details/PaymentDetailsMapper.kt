/*
 * Turns Adyen input-detail items and issuer lists into PaymentItem entries. Any entry without an
 * id or a name is dropped, and an issuer marked disabled is dropped as well.
 */
package app.payment.details

import app.issuerlist.PaymentItem
import com.adyen.checkout.components.core.InputDetail
import com.adyen.checkout.components.core.Issuer

fun toItemModels(inputDetails: List<InputDetail>?): List<PaymentItem> {
    // A null list gives an empty result; the items of every detail are flattened into one list
    // before they are filtered.
    return inputDetails.orEmpty().flatMap { it.items.orEmpty() }.mapNotNull {
        val (id, name) = it
        val safeId = id
        val safeName = name
        if (safeId != null && safeName != null) {
            PaymentItem(id = safeId, name = safeName)
        } else {
            null
        }
    }
}

fun List<Issuer>.toIssuerModels(): List<PaymentItem> {
    return mapNotNull {
        val (id, name, disabled) = it
        val safeId = id
        val safeName = name
        if (!disabled && safeId != null && safeName != null) {
            PaymentItem(id = safeId, name = safeName)
        } else {
            null
        }
    }
}
