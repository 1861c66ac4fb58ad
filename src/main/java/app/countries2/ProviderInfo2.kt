package app.countries2

/** One provider a checkout session enables (fraud, application data or payment), named by its code. */
data class ProviderInfo2(val code: String, val metadata: Map<String, String>? = null, val fields: List<Field>? = null) {
    /** A setting the provider is enabled with (COMPLETE_CHARGEBACK_PROTECTION = true, ...). */
    data class Field(val key: String, val value: String?)
}
