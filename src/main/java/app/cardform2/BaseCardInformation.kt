package app.cardform2

/** The card part of a form update, as typed or detected; every part may still be missing. */
data class BaseCardInformation(
    val name: String? = null,
    val number: String? = null,
    val issuerName: String? = null,
    val type: String? = null,
    val expirationMonth: String? = null,
    val expirationYear: String? = null,
    val securityCode: String? = null,
    val toSave: Boolean? = null,
    val brand: String? = null,
    val category: String? = null,
    val issuerCode: String? = null,
    val countryCode: String? = null,
    val iin: String? = null,
)
