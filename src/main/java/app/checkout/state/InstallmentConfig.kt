package app.checkout.state

/** The session's installment options per card brand, and whether the amount per installment is shown. */
data class InstallmentConfig(
    val configuration: Map<String, InstallmentPlanOptions>?,
    val installmentMode: Boolean?,
)

/** One card brand's installment choice: its plans, the preselected count and the counts offered. */
data class InstallmentPlanOptions(
    val plans: List<String>?,
    val preselectedValue: Int?,
    val values: List<Int>?,
)
