/*
 * Holds a snapshot of payment data with input-valid and ready flags, and gives it value semantics:
 * two states are equal when all three fields are equal, and hashCode and toString use the same
 * three fields.
 */
package app.onlinebanking

import app.checkout.PaymentComponentState
import com.adyen.checkout.components.core.PaymentComponentData

class OnlineBankingSKComponentState(
        override val data: PaymentComponentData<*>,
        private val isInputValid: Boolean,
        private val isReady: Boolean
) : PaymentComponentState {

    override fun isInputValid(): Boolean = isInputValid

    override fun isReady(): Boolean = isReady

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnlineBankingSKComponentState) return false

        if (data != other.data) return false
        if (isInputValid != other.isInputValid) return false
        if (isReady != other.isReady) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        // The fields are combined with the multiplier 31, and they are the same fields compared in
        // equals, so equal states get equal hashes.
        result = 31 * result + isInputValid.hashCode()
        result = 31 * result + isReady.hashCode()
        return result
    }

    override fun toString(): String {
        return "OnlineBankingSKComponentState(data=$data, isInputValid=$isInputValid, isReady=$isReady)"
    }
}
