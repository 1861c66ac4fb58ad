/*
 * Groups the customer with the per-method details collected by a payment form; every field except
 * customer is nullable.
 */
package checkout

import app.model3.Config
import app.model3.CustomerPayer
import app.model3.Extras
import app.model3.InstallmentsInformation
import app.model3.TicketInfo

data class PaymentCustomerForm(
    val bankSelectedId: String?,
    val customer: CustomerPayer,
    val walletInformation: Extras?,
    val ticketInfo: TicketInfo?,
    val installmentsInformation: InstallmentsInformation?,
    val bankTransferInformation: Config?
)
