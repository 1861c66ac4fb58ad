/*
 * Callback that swaps the address on the stored CustomerPayer through copy; while the customer
 * state is null, the new address is dropped.
 */
package app.cardform2

import androidx.compose.runtime.MutableState
import app.model3.CustomerPayer
import com.valrenix.payments.network.services.payments.models.Address

class AddressLambda(
    private val customer: MutableState<CustomerPayer?>,
) : (Address) -> Unit {
    override fun invoke(it: Address) {
        val temp = customer.value
        customer.value = temp?.copy(
            address = it
        )
    }
}
