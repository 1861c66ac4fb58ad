package app.address

/** An address suggestion from the address lookup: its id, the street line and the locality below it. */
data class LookupAddress(val id: String, val description: String, val locality: String)
