package app.address

/** One address that an address lookup offers: its id, the line shown as title and its locality. */
data class LookupAddress(
    val id: String,
    val description: String,
    val locality: String,
)
