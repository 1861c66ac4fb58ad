package app.model3

/** Bank transfer details the payer types in an APM form. */
data class Config(
    val routingId: String? = null,
    val accountNumber: String? = null,
    val beneficiaryName: String? = null,
    val slots: String? = null,
    val reference: String? = null,
    val issuerId: String? = null,
    val bankCode: String? = null,
    val accountType: String? = null,
)
