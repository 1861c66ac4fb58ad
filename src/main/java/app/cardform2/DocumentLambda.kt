/*
 * Callback that writes the document type and number onto the stored CustomerPayer; nothing is kept
 * while the customer state is null.
 */
package app.cardform2

import androidx.compose.runtime.MutableState
import app.model3.CustomerPayer
import com.valrenix.payments.network.services.payments.models.Document

class DocumentLambda(
    private val customer: MutableState<CustomerPayer?>,
) : (Document) -> Unit {
    override fun invoke(it: Document) {
        val temp = customer.value
        // Copying keeps the other fields of an existing document; a new Document is built only
        // when the customer has none.
        val doc = customer.value?.document?.copy(type = it.type, number = it.number) ?: Document(
            type = it.type,
            number = it.number
        )
        customer.value = temp?.copy(
            document = doc
        )
    }
}
