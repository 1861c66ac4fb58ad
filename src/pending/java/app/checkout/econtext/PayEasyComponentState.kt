/*
 * Reports a payment's data together with whether it is ready and whether its input is valid.
 */
package app.checkout.econtext

import com.adyen.checkout.components.core.PaymentComponentData
import app.checkout.core.PaymentReadiness

data class PayEasyComponentState internal constructor(
    override val data: PaymentComponentData,
    private val isInputValid: Boolean,
    override val isReady: Boolean,
) : PaymentReadiness {

    /**
     * Validity is exposed only through this getter over isInputValid.
     */
    override val isValid: Boolean
        get() = isInputValid
}
