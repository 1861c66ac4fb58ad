/*
 * Callback that replaces the email on the stored CustomerPayer through copy; a null customer stays
 * null and the value is dropped.
 */
package app.cardform2

import androidx.compose.runtime.MutableState
import app.model3.CustomerPayer

class EmailLambda(
    private val customer: MutableState<CustomerPayer?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        val temp = customer.value
        customer.value = temp?.copy(
            email = it
        )
    }
}
