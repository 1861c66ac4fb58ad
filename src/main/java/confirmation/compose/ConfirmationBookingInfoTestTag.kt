/*
 * UI test tags of the booking info card; renaming a constant changes its tag.
 */
package confirmation.compose

/** Test tags of the booking info card; the tag is its name. */
enum class ConfirmationBookingInfoTestTag {
    InfoBox, BookingInfoText, GeneratingTicketsButton, ViewTripButton;

    val tag: String get() = name
}
