package presentation.apm

import app.model3.Config
import app.model3.CustomerPayer

/** What an APM form hands on when it is submitted: the chosen bank, the customer and the bank-transfer data. */
data class ApmSubmitResult(val bankSelected: String?, val customer: CustomerPayer, val bankTransfer: Config?)
