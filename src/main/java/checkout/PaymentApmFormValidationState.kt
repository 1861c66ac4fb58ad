/*
 * Validity flag and optional error message for each of two form fields, defaulting to invalid with
 * no message.
 */
package checkout

data class PaymentApmFormValidationState(
    val isKoinValid: Boolean = false,
    val koinError: String? = null,

    val isNupayInstallmentsValid: Boolean = false,
    val nupayInstallmentsError: String? = null,
)
