package app.issuerlist

/** One choice of an issuer or item list (a bank, a store...): its id and display name. */
data class PaymentItem(val id: String, val name: String)
