/*
 * Shared singleton exception, advising payment with seat selection for gendered seats.
 */
package com.raldevio.android.app.features.checkout

object PaymentWithSeatSelectionAdvisedForGenderedSeatsException : Exception("Payment with seat selection advised for gendered seats")
