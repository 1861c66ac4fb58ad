package app.validation2

import app.checkout.model.CheckoutPassengerUIModel
import app.checkout.model.CheckoutUIModel
import app.snackbar.ThemeColor
import app.ui.components.ColorIds

/**
 * Marks the passengers section with the error icon, and each passenger that
 * still shows the fill button when there is more than one passenger.
 */
fun CheckoutUIModel.markErrors(): CheckoutUIModel {

    // A single passenger is never marked individually; only the section header shows the error
    // icon in that case.
    val updatedPassengers = passengersSection.passengers.map { passenger ->
        if (passenger.showFillButton && (passengersSection.passengers.size > 1)) {
            passenger.copy(
                icon = ColorIds.X,
                iconTintColor = ThemeColor.ERROR
            )
        } else {
            passenger
        }
    }

    // The header icon is set unconditionally, even when no passenger was marked.
    val updatedPassengerSection = passengersSection.copy(
        headerIcon = ColorIds.X,
        headerIconTintColor = ThemeColor.ERROR,
        passengers = updatedPassengers
    )

    return copy(
        passengersSection = updatedPassengerSection
    )

}
