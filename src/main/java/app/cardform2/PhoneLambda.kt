/*
 * Callback that replaces the whole Phone on the stored CustomerPayer through copy; the input is
 * discarded while the customer state is null.
 */
package app.cardform2

import androidx.compose.runtime.MutableState
import app.model3.CustomerPayer
import com.valrenix.payments.network.services.payments.models.Phone

class PhoneLambda(
    private val customer: MutableState<CustomerPayer?>,
) : (Phone) -> Unit {
    override fun invoke(it: Phone) {
        val temp = customer.value
        customer.value = temp?.copy(
            phone = it
        )
    }
}
