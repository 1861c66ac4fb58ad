package app.countries2

/** One provider a checkout session enables (fraud, application data or payment), named by its code. */
data class ProviderInfo2(val code: String)
