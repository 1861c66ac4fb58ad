/*
 * Builds the argument sets for five checkout navigation targets. Each private data class pairs a
 * `pageId` resource id with a `toBundle` method that packs its constructor values into a Bundle
 * under fixed string keys. The classes are private, so the companion `Factory` is the only way to
 * create them, and it returns them typed as the `CheckoutDestination` interface. A screen reading
 * these arguments must use the exact key literals written here, including their mixed camelCase
 * and snake_case spelling.
 */
package com.raldevio.android.app.features.checkout

import android.os.Bundle
import android.os.Parcelable
import com.raldevio.android.app.features.results.models.SeatSelectionVehicleUIModel
import com.raldevio.android.app.features.results.models.TripLegUIModel
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.CreditsReward
import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.Price
import navigation.CheckoutDestination
import java.io.Serializable

abstract class CheckoutDestinations {

    private data class ToSpreedlyPayment(
        val amount: Price,
        val purchaserName: String,
        val purchaserEmail: String,
        val origin: String,
        val destination: String,
        val numberOfPassengers: Int
    ) : CheckoutDestination {

        /**
         * Resolved once per instance from the shared resources module's R class; it is an id
         * constant, not a layout.
         */
        override val pageId: Int = resources.R.id.action_to_spreedly_payment

        override fun toBundle(): Bundle = Bundle().apply {
            // The check runs on the static class `Price`, so every call takes the same branch. If
            // `Price` implements neither interface, the error only appears when `toBundle` is
            // called, not when the destination is created through the factory.
            if (Parcelable::class.java.isAssignableFrom(Price::class.java)) {
                putParcelable("amount", amount as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Price::class.java)) {
                putSerializable("amount", amount as Serializable)
            } else {
                throw UnsupportedOperationException(
                    "${Price::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            putString("purchaserName", purchaserName)
            putString("purchaserEmail", purchaserEmail)
            putString("origin", origin)
            putString("destination", destination)
            putInt("numberOfPassengers", numberOfPassengers)
        }
    }

    /**
     * Data class equality on Array properties compares references, so two instances built from
     * different arrays with equal contents are not equal and hash differently.
     */
    private data class ToPassengerQuestions(
        val selectedPassengerIndex: Int,
        val cartPassengers: Array<CartPassenger>,
        val passengerQuestions: Array<PassengerQuestion>,
        val operatorNames: Array<String>
    ) : CheckoutDestination {

        override val pageId: Int = resources.R.id.action_to_passenger_questions

        override fun toBundle(): Bundle = Bundle().apply {
            // These keys use snake_case, unlike the camelCase keys of the payment and confirmation
            // destinations.
            putInt("selected_passenger_index", selectedPassengerIndex)
            // `putParcelableArray` takes an array of Parcelable, so this only compiles while
            // `CartPassenger` and `PassengerQuestion` implement Parcelable.
            putParcelableArray("cart_passengers", cartPassengers)
            putParcelableArray("passenger_questions", passengerQuestions)
            putStringArray("operator_names", operatorNames)
        }
    }

    private data class ToSeatSelection(
        val cartPassengers: Array<CartPassenger>,
        val vehicle: SeatSelectionVehicleUIModel
    ) : CheckoutDestination {

        override val pageId: Int = resources.R.id.action_to_seat_selection

        override fun toBundle(): Bundle = Bundle().apply {
            // Same key as the passenger-questions destination, so both screens can read passengers
            // the same way.
            putParcelableArray("cart_passengers", cartPassengers)
            // Same Parcelable-then-Serializable check as for the amount; it throws at bundling
            // time if the vehicle model supports neither.
            if (Parcelable::class.java.isAssignableFrom(SeatSelectionVehicleUIModel::class.java)) {
                putParcelable("vehicle", vehicle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SeatSelectionVehicleUIModel::class.java)) {
                putSerializable("vehicle", vehicle as Serializable)
            } else {
                throw UnsupportedOperationException(
                    "${SeatSelectionVehicleUIModel::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    private data class ToConfirmationPage(
        val purchaseId: Long,
        val purchaserEmail: String?,
        val rewardAtCart: CreditsReward?
    ) : CheckoutDestination {

        override val pageId: Int = resources.R.id.action_to_confirmation_page

        override fun toBundle(): Bundle = Bundle().apply {
            // Stored as a primitive long; a reader that asks for a missing key gets 0 rather than
            // null.
            putLong("purchaseId", purchaseId)
            // A null email is still written, so the key exists with a null value.
            putString("purchaserEmail", purchaserEmail)
            // Unlike the other destinations there is no throwing else branch. If `CreditsReward`
            // implements neither interface, the reward key is silently left out. A null reward
            // goes through the nullable cast and is stored as null.
            if (Parcelable::class.java.isAssignableFrom(CreditsReward::class.java)) {
                putParcelable("rewardAtCart", rewardAtCart as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CreditsReward::class.java)) {
                putSerializable("rewardAtCart", rewardAtCart as Serializable?)
            }
        }
    }

    private data class ToTripDetails(
        val tripLeg: TripLegUIModel,
        val termsAndConditionsUrl: String?
    ) : CheckoutDestination {

        override val pageId: Int = resources.R.id.action_to_trip_details

        override fun toBundle(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(TripLegUIModel::class.java)) {
                putParcelable("tripLeg", tripLeg as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TripLegUIModel::class.java)) {
                putSerializable("tripLeg", tripLeg as Serializable)
            } else {
                throw UnsupportedOperationException(
                    "${TripLegUIModel::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Null is allowed and is stored under the key rather than leaving it out.
            putString("termsAndConditionsUrl", termsAndConditionsUrl)
        }
    }

    /**
     * Each function just forwards its parameters by name, so the concrete classes, and their
     * `copy` and component methods, stay hidden behind `CheckoutDestination`.
     */
    companion object Factory {
        /**
         * Construction does no validation. Negative passenger counts or empty strings are passed
         * through unchanged into the Bundle.
         */
        fun toSpreedlyPayment(
            amount: Price,
            purchaserName: String,
            purchaserEmail: String,
            origin: String,
            destination: String,
            numberOfPassengers: Int
        ): CheckoutDestination = ToSpreedlyPayment(
            amount = amount,
            purchaserName = purchaserName,
            purchaserEmail = purchaserEmail,
            origin = origin,
            destination = destination,
            numberOfPassengers = numberOfPassengers
        )

        /**
         * The arrays are stored as given, not copied, so changes a caller makes before `toBundle`
         * runs show up in the Bundle.
         */
        fun toPassengerQuestions(
            selectedPassengerIndex: Int,
            cartPassengers: Array<CartPassenger>,
            passengerQuestions: Array<PassengerQuestion>,
            operatorNames: Array<String>
        ): CheckoutDestination = ToPassengerQuestions(
            selectedPassengerIndex = selectedPassengerIndex,
            cartPassengers = cartPassengers,
            passengerQuestions = passengerQuestions,
            operatorNames = operatorNames
        )

        fun toConfirmationPage(
            purchaseId: Long,
            purchaserEmail: String?,
            rewardAtCart: CreditsReward?
        ): CheckoutDestination = ToConfirmationPage(
            purchaseId = purchaseId,
            purchaserEmail = purchaserEmail,
            rewardAtCart = rewardAtCart
        )

        fun toSeatSelection(
            cartPassengers: Array<CartPassenger>,
            vehicle: SeatSelectionVehicleUIModel
        ): CheckoutDestination = ToSeatSelection(
            cartPassengers = cartPassengers,
            vehicle = vehicle
        )

        fun toTripDetails(
            tripLeg: TripLegUIModel,
            termsAndConditionsUrl: String?
        ): CheckoutDestination = ToTripDetails(
            tripLeg = tripLeg,
            termsAndConditionsUrl = termsAndConditionsUrl
        )
    }
}
