package app.cardform2

/** The installment plan picked in a form: its id and number of installments. */
data class BaseInstallmentsInformation(val id: String, val value: Int)
