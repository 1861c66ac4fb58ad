/*
 * Groups card holder, number, brand, expiry, security code and save flag, and every field may be
 * null.
 */
package app.enrollment2

data class EnrollmentCardInformation(
    val name: String?,
    val number: String?,
    val brand: String?,
    val expirationMonth: Int?,
    val expirationYear: Int?,
    val securityCode: String?,
    val toSave: Boolean?,
    val type: String?
)
