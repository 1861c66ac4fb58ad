package app.countries2

/** The checkout session config: the fraud, application and payment providers it enables. */
data class SessionResponse(
    val antiFraud: List<ProviderInfo2> = emptyList(),
    val applicationData: List<ProviderInfo2> = emptyList(),
    val payment: List<ProviderInfo2> = emptyList(),
)
