package app.checkout.state

/** A form field's input and whether it passed validation. */
data class ValidationResult(
    val value: String,
    val status: ValidationStatus,
)
