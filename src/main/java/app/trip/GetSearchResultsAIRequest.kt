/*
 * Holds trip search inputs; locations and date may be null, passengers cannot.
 */
package app.trip

data class GetSearchResultsAIRequest(
    val origin: String?,
    val destination: String?,
    val originCountry: String?,
    val destinationCountry: String?,
    val departureDate: String?,
    val passengers: Int
)
