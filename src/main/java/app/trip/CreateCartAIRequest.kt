package app.trip

/** The voice agent's request to book one of the listed trips: its position in the results and the passenger count. */
data class CreateCartAIRequest(
    val tripIndex: Int,
    val passengerCount: Int
)
