/*
 * Callback that records a street string in two places: the expiryDate state and line2 of the
 * customer's address.
 */
package app.cardform2

import androidx.compose.runtime.MutableState
import app.model3.CustomerPayer
import com.valrenix.payments.network.services.payments.models.Address

class StreetLambda(
    private val expiryDate: MutableState<String?>,
    private val customerState: MutableState<CustomerPayer?>
) : (String) -> Unit {
    override fun invoke(street: String) {
        expiryDate.value = street
        val temp = customerState.value
        // An existing address keeps its other lines. Without one, a new Address is built with
        // empty line1, city and country. A null customer still stays null.
        customerState.value = temp?.copy(
            address = customerState.value?.address?.copy(
                line2 = street
            ) ?: Address(
                line1 = "",
                line2 = street,
                city = "",
                country = "",
            )
        )
    }
}
