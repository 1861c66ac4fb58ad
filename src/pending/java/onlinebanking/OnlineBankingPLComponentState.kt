/*
 * Holds the onlineBanking_PL payment data with readiness flags, and isValid just reports the
 * isInputValid value given at construction.
 */
package onlinebanking

import app.checkout.core.PaymentReadiness
import com.adyen.checkout.components.core.PaymentComponentData

data class OnlineBankingPLComponentState(
    override val data: PaymentComponentData<OnlineBankingPLDetails>,
    private val isInputValid: Boolean,
    override val isReady: Boolean,
): PaymentReadiness {

    override val isValid: Boolean
        get() = isInputValid
}
