package confirmation.model

/** What the confirmation's booking card shows: the reference and where the booking stands. */
data class ConfirmationBookingState(
    val bookingReference: String? = null,
    val tripReferences: List<String> = emptyList(),
    val showBookingInfo: Boolean = true,
    val isStatusResolved: Boolean = false,
    val isConfirmed: Boolean = false,
    val isGeneratingTickets: Boolean = false,
    val isPartiallyConfirmed: Boolean = false,
    val isOnHold: Boolean = false,
)
