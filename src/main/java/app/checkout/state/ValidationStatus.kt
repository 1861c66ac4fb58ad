/*
 * Two outcomes matched with when; Invalid carries a resource id for the message.
 */
package app.checkout.state

/** A field's validation outcome: valid, or invalid with the string resource of the reason. */
sealed class ValidationStatus {
    object Valid : ValidationStatus()

    data class Invalid(val reason: Int) : ValidationStatus()
}
