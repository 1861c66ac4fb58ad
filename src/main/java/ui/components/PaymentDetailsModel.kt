/*
 * Holds the text values shown for a payment, mostly as optional display strings, plus a flag that
 * controls whether a banner is shown.
 */
package ui.components

data class PaymentDetailsModel(
    val methodId: String,
    val amount: String,
    val installmentsText: String? = null,
    val totalText: String? = null,
    val shipping: String = "Grátis",
    val paidAmount: String,
    val interest: String? = null,
    val description: String? = null,
    val installmentPlan: String? = null,
    val interestByMonth: String? = null,
    val iof: String? = null,
    val cet: String? = null,
    val showNupayBanner: Boolean = false,
    val nupayLimitUsed: String? = null
)
