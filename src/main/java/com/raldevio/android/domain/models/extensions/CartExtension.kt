/*
 * Builds updated copies of a Cart. One carries saved-passenger assignments over from an earlier
 * passenger list. The other fills in the main passenger's email, billing country and payment
 * questions. Both replace the passengers list in the copy and keep passenger order.
 */
package com.raldevio.android.domain.models.extensions

import app.checkout.payment.BillingQuestions
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.PassengerAnswer

fun Cart.cartWithAssignedSavedPassengers(previousCartPassengers: List<CartPassenger>): Cart {
    val updatedPassengers = passengers.toMutableList().apply {
        for (i in indices) {
            val passenger = get(i)
            // Passengers are matched by id and the first hit wins; a passenger with no match gets
            // a null assignment, which clears any it had.
            val savedPassenger = previousCartPassengers.find { it.id == passenger.id }

            val assignedSavedPassenger = savedPassenger?.assignedSavedPassenger

            set(i, passenger.copy(assignedSavedPassenger = assignedSavedPassenger))
        }
    }

    return copy(passengers = updatedPassengers)
}

fun Cart.cartWithMainPassengerData(
    userEmail: String?,
    billingCurrencyIso2: String? = null,
    paymentSpecificQuestionsAnswers: Map<String, PassengerAnswer> = emptyMap()
): Cart {
    // Only the first main passenger is updated; if there is none, the copy gets an equal
    // passengers list.
    val index = passengers.indexOfFirst { it.isMainPassenger }

    val newPassengersList = passengers.toMutableList()

    if (index != -1) {
        // Without a billing code there are no payment questions, and the existing
        // billingCountryIso2 is kept.
        val billingQuestions = billingCurrencyIso2?.let { BillingQuestions.getQuestionsFor(it, paymentProvider) } ?: emptyList()
        val questionsMap = passengers[index].questionsMap

        // Writes into the passenger's existing questionsMap, so payment answers replace entries
        // that share a key.
        questionsMap.putAll(paymentSpecificQuestionsAnswers)

        newPassengersList[index] = passengers[index].copy(
            email = userEmail,
            questionsMap = questionsMap,
            billingCountryIso2 = billingCurrencyIso2 ?: passengers[index].billingCountryIso2,
            paymentSpecificQuestions = billingQuestions,
        )
    }

    return this.copy(passengers = newPassengersList)
}
