/*
 * Payment method list display options, each left null when not supplied.
 */
package app.settings2

data class PaymentMethodListSettings(
    val condensedCheckoutView: Boolean?,
    val editPaymentMethodList: Boolean?,
    val preselectedPaymentMethod: String?,
    val unfoldedDisplay: Boolean?
)
