/*
 * Prepares the stored checkout cart for payment. It reads the cart from the checkout store and
 * fails early if the cart or its main passenger is missing. It then sends an update request
 * carrying every passenger's answers and a ticket type for each segment, sets the main passenger
 * as purchaser, and fetches the cart summary. The summary is merged with locally kept data and
 * written back to the checkout store. Helper methods pick each segment's ticket type and fill in
 * derived answers that the quote asks for but a passenger left unanswered.
 */
package com.raldevio.android.domain.usecase.checkout

import usecase.SingleUseCase
import app.device.LocaleProvider
import app.format.NameFormatter
import app.money.MapUtils
import app.prefs2.PreferencesStore
import app.search.CartStateStore
import app.search.CartTripApi
import app.search.ResultsHolder
import app.time.BaseDateFormatter
import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.api.network.models.udm.CartTripPassengerResponse
import com.raldevio.android.api.network.models.udm.PurchaserData
import com.raldevio.android.api.network.models.udm.SelectedSeatResponse
import com.raldevio.android.api.network.models.udm.UpdateTripOnCartRequestData
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.PassengerAnswer
import com.raldevio.android.domain.models.extensions.asPassengerAnswerResponses
import com.raldevio.android.domain.models.extensions.cartWithAssignedSavedPassengers
import com.raldevio.android.domain.models.extensions.cartWithMainPassengerData
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Needs checkoutRepository to already hold a cart, and every later step works from the snapshot
 * that execute reads.
 */
class InitializePaymentSessionUseCase(
    private val checkoutRepository: CartStateStore,
    private val appPreferences: PreferencesStore,
    private val cartRepository: CartTripApi,
    private val localeProvider: LocaleProvider,
    private val countriesRepository: ResultsHolder,
    private val napiDateFormatter: BaseDateFormatter,
) : SingleUseCase<Void?, Cart>() {

    /**
     * Returned as the Single's error rather than thrown, when no passenger has isMainPassenger
     * set; since it is an object, every failure shares this one instance.
     */
    object MainPassengerDoesNotExist : Throwable("Main passenger does not exist")

    /**
     * The input is ignored. The cart, main passenger and request are read and built when execute
     * is called, before anything subscribes.
     */
    override fun execute(v: Void?): Single<Cart> =
        // 1 - Update cart with the passengers, their ticket types and the passenger questions answered.
        // 2 - Set purchaser and fetch cart

        checkoutRepository.cart?.let { cart ->
            val purchasingPassenger = cart.passengers.firstOrNull { it.isMainPassenger }
                ?: return Single.error(MainPassengerDoesNotExist)
            /**
             * Only currency.code is sent, as a parameter of the trip update.
             */
            val currency = appPreferences.currency
            // Get payment specific questions answers
            val paymentSpecificQuestionsAnswers =
                purchasingPassenger.questionsMap.filter { (key, _) -> purchasingPassenger.paymentSpecificQuestions.orEmpty().any { it.key == key } }
            /**
             * The payment-specific keys come from the main passenger's answers but are removed
             * from every passenger; for example, an "argentina_dni_key" answer is left out of all
             * passengers' answers, though it can still feed a derived "id_number".
             */
            val updateCartRequest = UpdateTripOnCartRequestData(
                passengers = cart.passengers.map { passenger ->
                    val selectedSeats = passenger.selectedSeats?.map {
                        // Stays null, not an empty list, when the passenger has no selected seats.
                        SelectedSeatResponse(it.key, it.value)
                    }
                    val otherPassengersAnswers =
                        passenger.questionsMap.filterNot { (questionKey, _) ->
                            paymentSpecificQuestionsAnswers.containsKey(questionKey)
                        }
                    // Derived answers are added after the filtering, so an "id_number" copied from
                    // a payment-specific answer still reaches the request.
                    val otherPassengersAnswersWithDerivedValues = addDerivedAnswers(
                        otherPassengersAnswers,
                        cart,
                        passenger,
                        paymentSpecificQuestionsAnswers,
                    )
                    val questionAnswers = otherPassengersAnswersWithDerivedValues.asPassengerAnswerResponses(napiDateFormatter)

                    // One entry per passenger, in cart order; email is not sent here, only in the
                    // purchaser data.
                    CartTripPassengerResponse(
                        category = passenger.category,
                        firstName = passenger.firstName,
                        lastName = passenger.lastName,
                        wheelchair = passenger.needsWheelchair,
                        age = passenger.age,
                        selectedSeats = selectedSeats,
                        answers = questionAnswers,
                        phone = passenger.phoneNumber,

                    )
                },
                ticketTypes = buildTicketTypesBySegment(cart),
            )
            // Use the purchasing passenger info
            val purchaser = PurchaserData(
                firstName = purchasingPassenger.firstName.orEmpty(),
                lastName = purchasingPassenger.lastName.orEmpty(),
                email = purchasingPassenger.email.orEmpty(),
                phone = purchasingPassenger.phoneNumber.orEmpty(),
            )
            /**
             * The steps run in order: trip update, then purchaser, then summary fetch.
             * Completable.fromSingle discards the update's result, and toSingleDefault(true) only
             * turns completion into a value for flatMap. Any failure ends the chain before the
             * stores are written.
             */
            return Completable.fromSingle(
                cartRepository.updateCartTrip(
                    cart.id,
                    cart.tripAndFares.trip.id,
                    updateCartRequest,
                    currency.code,
                    localeProvider.locale,
                ),
            ).andThen(
                cartRepository.setPurchaser(
                    cart.id,
                    purchaser,
                ).ignoreElement(),
            ).toSingleDefault(true).flatMap {
                // Fetched after both writes, so the summary reflects the update and the purchaser.
                cartRepository.fetchCartSummary(
                    cart.id,
                    localeProvider.locale,
                )
            }.map { updatedCart ->

                val finalCart = updatedCart.copy(
                    ancillaries = updatedCart.ancillaries.copy(
                        available = cart.ancillaries.available,
                    ),
                    availableInstallmentPlans = cart.availableInstallmentPlans,
                ).cartWithAssignedSavedPassengers(cart.passengers)
                    .cartWithMainPassengerData(
                        userEmail = purchasingPassenger.email,
                        billingCurrencyIso2 = NameFormatter.format(appPreferences, localeProvider.locale),
                        paymentSpecificQuestionsAnswers = paymentSpecificQuestionsAnswers,
                    )
                // Both stores receive the same merged cart, so later checkout steps read what the
                // server returned plus the locally kept available ancillaries, installment plans and
                // passenger data.
                checkoutRepository.setCart(finalCart)
                checkoutRepository.updateCart(finalCart)
                finalCart
            }
        } ?: Single.error(CartMissingFromCheckoutRepositoryException())

    // Completes once the single succeeds, ignoring its value
    private fun <T : Any> Single<T>.flattenToCompletable(): Completable =
        flatMapCompletable { Completable.complete() }

    // Builds a map of segment ids to ticket type
    // If the user has selected the same ticket ticket type for the selected segment, we use that ticket type.
    // Otherwise, we try to use TicketType.ETICKET.
    // If the seat does not support eTicket, we use the first ticket type from the available ones
    private fun buildTicketTypesBySegment(cart: Cart): Map<String, TicketType> {
        // For each segment, a selected type is kept only if the segment offers it. Otherwise
        // ETICKET is used when offered, then the first offered type. A segment with an empty
        // ticketTypes list maps to null, and duplicate segment ids keep the last one.
        val segmentsById = cart.tripAndFares.trip.legs.flatMap { it.segments }
            .associate { segment ->
                val ticketType = cart.selectedTicketTypes[segment.id].takeIf { ticketType ->
                    ticketType in segment.ticketTypes
                } ?: TicketType.ETICKET.takeIf { segment.ticketTypes.contains(TicketType.ETICKET) }
                    ?: segment.ticketTypes.firstOrNull()
                segment.id to ticketType
            }
        // The null entries left by segments without ticket types go through
        // MapUtils.filterNotNullValues to give the non-null return type.
        return MapUtils.filterNotNullValues(segmentsById)
    }

    /**
     * Only adds keys the passenger has not answered, so an answer the passenger gave is never
     * overwritten.
     */
    private fun addDerivedAnswers(
        otherPassengersAnswers: Map<String, PassengerAnswer>,
        cart: Cart,
        passenger: CartPassenger,
        paymentSpecificQuestionsAnswers: Map<String, PassengerAnswer>,
    ): MutableMap<String, PassengerAnswer> =
        otherPassengersAnswers.toMutableMap().apply {
            // A cart with no passenger questions adds no derived answers.
            val quoteQuestions = cart.passengerQuestions.orEmpty()

            if (quoteQuestions.any { it.key == "residency" }
                && !passenger.questionsMap.containsKey("residency")
            ) {
                // Takes the iso3 code of the country whose iso2 matches the passenger's billing
                // country; if no country matches or iso3 is null, no residency answer is added.
                countriesRepository.results.firstOrNull { it.iso2 == passenger.billingCountryIso2 }
                    ?.iso3?.let { countryIso3 ->
                        put("residency", PassengerAnswer.TextAnswer(countryIso3))
                    }
            }

            if (quoteQuestions.any { it.key == "id_number" }
                && !passenger.questionsMap.containsKey("id_number")) {
                // Copies the main passenger's DNI answer to every passenger who lacks "id_number",
                // not just to the main passenger.
                paymentSpecificQuestionsAnswers["argentina_dni_key"]?.let {
                    put("id_number", it)
                }
            }
            if (quoteQuestions.any { it.key == "id_type" }
                && !passenger.questionsMap.containsKey("id_type")
                && paymentSpecificQuestionsAnswers.containsKey("argentina_dni_key")) {

                // Added only when a DNI answer exists, so it pairs with the "id_number" copied
                // above.
                put("id_type", PassengerAnswer.TextAnswer("dni_arg"))
            }
        }
}
