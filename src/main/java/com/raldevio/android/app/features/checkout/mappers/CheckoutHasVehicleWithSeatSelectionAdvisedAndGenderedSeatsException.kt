/*
 * Exception for mapping a checkout whose vehicle has gendered seats and advised seat selection.
 */
package com.raldevio.android.app.features.checkout.mappers

class CheckoutHasVehicleWithSeatSelectionAdvisedAndGenderedSeatsException :
    Exception("Mapping checkout for vehicle with gendered seats and seat selection advised")
