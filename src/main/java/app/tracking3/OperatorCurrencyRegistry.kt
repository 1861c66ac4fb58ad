/*
 * Looks up a currency code and a fee value by operator id, with fixed fallbacks for any id not in
 * the tables.
 */
package app.tracking3

object OperatorCurrencyRegistry {

    private val currencyByOperator = hashMapOf(
        "16c680b1-ae30-43d0-8dae-61e7a21f119e" to "CAD",
        "1b57fa66-9eb4-401f-a53c-0e0a19dee6a0" to "EUR"
    )

    private val feeByOperator = hashMapOf(
        "16c680b1-ae30-43d0-8dae-61e7a21f119e" to 0.11,
        "1b57fa66-9eb4-401f-a53c-0e0a19dee6a0" to 0.06
    )

    fun getCurrency(operatorId: String): String {
        // Unlisted ids get CAD, the same code as the first table entry.
        return currencyByOperator[operatorId] ?: "CAD"
    }

    fun getFee(operatorId: String): Double {
        // Unlisted ids get 0.0, so callers cannot tell them apart from an operator whose fee is
        // zero.
        return feeByOperator[operatorId] ?: 0.0
    }
}
