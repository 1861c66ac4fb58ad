/*
 * Turns one cart response into the checkout model in a single pass. map takes the first trip item
 * and derives passengers, questions, charges and the per-leg classes and fares from it, while the
 * discount code and add-on ids come from the cart's other items. mapPassenger runs both for the
 * cart's passengers and again for each ticket charge, so the same index rules hold in both places.
 * Trip legs come from the injected mapper. A leg without classes or a fare is logged and still
 * mapped, so the mapping does not fail.
 */
package com.raldevio.android.domain.mappers

import app.functions.Mapper
import app.logging.Logger
import app.time.DateTimeParser
import com.raldevio.android.core.logging.logError
import com.raldevio.android.api.network.models.ConditionSetResponse
import com.raldevio.android.api.network.models.PassengerQuestionResponse
import com.raldevio.android.api.network.models.PaymentProviderResponse
import com.raldevio.android.api.network.models.udm.CartItemResponse
import com.raldevio.android.api.network.models.udm.CartResponse
import com.raldevio.android.api.network.models.udm.CartTripPassengerResponse
import com.raldevio.android.api.network.models.udm.ChargesItemResponse
import com.raldevio.android.api.network.models.udm.ChargesResponse
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.CartAncillaries
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.CartPaymentProvider
import com.raldevio.android.domain.models.Charges
import com.raldevio.android.domain.models.ChargesFees
import com.raldevio.android.domain.models.Choice
import com.raldevio.android.domain.models.ClassAndFare
import com.raldevio.android.domain.models.ClassSelection
import com.raldevio.android.domain.models.Condition
import com.raldevio.android.domain.models.ConditionSet
import com.raldevio.android.domain.models.PassengerAnswer
import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.SelectedInstallmentPlan
import com.raldevio.android.domain.models.TaxBreakdown
import com.raldevio.android.domain.models.Terms
import com.raldevio.android.domain.models.TicketCharges
import com.raldevio.android.domain.models.Trip
import com.raldevio.android.domain.models.TripAndFares
import com.raldevio.android.domain.models.TripLeg
import com.raldevio.android.domain.models.Validation
import money.toLongAmount

/**
 * Maps the cart the API returns to the checkout's Cart: its trip item (legs, classes and fares per
 * leg, passengers with their answers and seats, questions), charges, payment provider, discount
 * code, selected add-ons and reward. Dates in answers have no time zone, hence the parser.
 */
class CartResponseMapper(
    private val tripLegsResponseMapper: Mapper<in Any, *>,
    private val napiNoTimezoneDateParser: DateTimeParser,
    private val logger: Logger,
) : Mapper<CartResponse, Cart> {

    /**
     * numberOfPassengers is the count of mapped passengers. Only the first listed payment provider
     * is used; a missing or empty list ends up as CartPaymentProvider.None in toPaymentProvider.
     */
    override fun map(objectToMap: CartResponse): Cart {
        // A cart without a trip item throws NoSuchElementException here because first() has no
        // default; when there are several trip items, only the first one is mapped.
        val tripItem = objectToMap.items.filterIsInstance<CartItemResponse.Trip>().first()
        // Passenger ids are list positions as strings, so a cart with three passengers gets the
        // ids "0", "1" and "2".
        val passengers = tripItem.passengers.mapIndexed { index, it -> mapPassenger(index, it, tripItem, objectToMap) }
        // mapNotNull drops questions whose type toQuestion does not know. The discount code is the
        // first discount item's code, and the ancillary ids list every add-on item in cart order.
        // Reward and billing country stay null when the response has none.
        return Cart(
            id = objectToMap.id,
            selectedTicketTypes = tripItem.ticketTypes,
            charges = mapCharges(objectToMap.charges, tripItem, objectToMap),
            passengers = passengers,
            passengerQuestions = tripItem.questions.mapNotNull { it.toQuestion() },
            tripAndFares = TripAndFares(
                trip = Trip(
                    id = tripItem.id,
                    legs = tripLegsResponseMapper.map(tripItem) as List<TripLeg>,
                    numberOfPassengers = passengers.size,
                ),
                baseClassesAndFaresPerLeg = buildClassAndFareByLeg(tripItem),
            ),
            paymentProvider = objectToMap.paymentProviders?.firstOrNull().toPaymentProvider(),
            discountCode = objectToMap.items.filterIsInstance<CartItemResponse.Discount>().firstOrNull()?.discountCode,
            segmentIds = tripItem.segments.map { it.id },
            reward = objectToMap.reward?.let { Price(it.amount, it.currency) },
            billingCountry = objectToMap.billingAddress?.countryCode,
            ancillaries = CartAncillaries(
                selectedIds = objectToMap.items.filterIsInstance<CartItemResponse.Ancillary>().map { it.id },
            ),
        )
    }

    /** The first passenger is the purchaser: it carries the purchaser's email. */
    private fun mapPassenger(
        index: Int,
        response: CartTripPassengerResponse,
        tripItem: CartItemResponse.Trip,
        cart: CartResponse,
    ) = CartPassenger(
        id = index.toString(),
        firstName = response.firstName,
        lastName = response.lastName,
        category = response.category,
        age = response.age,
        needsWheelchair = response.wheelchair == true,
        selectedSeats = response.selectedSeats.orEmpty().associate { it.segmentId to it.seatId },
        email = if (index == 0) cart.purchaser?.email else null,
        isMainPassenger = index == 0,
        questionsMap = response.answers.orEmpty().associateTo(mutableMapOf()) { answer ->
            answer.questionKey to toAnswer(tripItem.questions.firstOrNull { it.key == answer.questionKey }, answer.value)
        },
        phoneNumber = response.phone,
        requiresPhoneNumber = tripItem.segments.any { it.operator.passengerPhoneRequired == true },
    )

    /** A date question's answer is a date without time zone; a boolean one is true/false. */
    private fun toAnswer(question: PassengerQuestionResponse?, value: Any): PassengerAnswer = when (question) {
        is PassengerQuestionResponse.DateQuestionResponse ->
            PassengerAnswer.DateAnswer(napiNoTimezoneDateParser.parse(value.toString()).toLocalDate())
        is PassengerQuestionResponse.BooleanQuestionResponse ->
            PassengerAnswer.BooleanAnswer(value.toString().toBoolean())
        else -> PassengerAnswer.TextAnswer(value.toString())
    }

    /**
     * Text and boolean questions also get the help text as footerInfo, set after construction;
     * date and selection questions get none. Any other subtype returns null.
     */
    private fun PassengerQuestionResponse.toQuestion(): PassengerQuestion? = when (this) {
        is PassengerQuestionResponse.TextQuestionResponse -> PassengerQuestion.TextQuestion(
            key, label, enforceUnique,
            validations?.map { Validation(it.regex, it.conditions.toConditionSet()) },
            conditions.toConditionSet(), isOptional = isOptional,
        ).apply { footerInfo = helpText }
        is PassengerQuestionResponse.BooleanQuestionResponse ->
            PassengerQuestion.BooleanQuestion(key, label, isOptional, conditions.toConditionSet()).apply { footerInfo = helpText }
        is PassengerQuestionResponse.DateQuestionResponse ->
            PassengerQuestion.DateQuestion(key, label, conditions.toConditionSet(), isOptional)
        is PassengerQuestionResponse.SelectionQuestionResponse -> PassengerQuestion.SelectionQuestion(
            key, label, choices.map { Choice(it.value, it.label, it.conditions.toConditionSet()) },
            conditions.toConditionSet(), isOptional,
        )
        else -> null
    }

    /**
     * A null condition set stays null instead of becoming an empty set, so a question without
     * conditions carries no ConditionSet.
     */
    private fun ConditionSetResponse?.toConditionSet(): ConditionSet? = this?.let { set ->
        fun map(list: List<com.raldevio.android.api.network.models.ConditionResponse>?) =
            list?.map { Condition(it.question, it.answer, it.passengerCategories, it.ageRange) }
        // The all, any and none lists are mapped separately, and a null list stays null.
        ConditionSet(map(set.all), map(set.any), map(set.none))
    }

    /** Amounts the API gives as decimals are rounded to the app's whole amounts. */
    private fun mapCharges(charges: ChargesResponse, tripItem: CartItemResponse.Trip, cart: CartResponse): Charges {
        // The type-based totals below are sums over these items. Total, subtotal, fees and taxes
        // come from the response's own fields instead.
        val items = charges.items
        // The second fee amount is zero when the response omits it. creditsRedeemed adds the
        // loyalty and cash redemptions and then negates the sum, so items of -500 and -300 give
        // 800. Tax breakdown and installment plan stay null when there is no matching part.
        return Charges(
            currency = charges.currency,
            total = charges.total.toLongAmount(),
            subtotal = charges.subTotal.toLongAmount(),
            fees = ChargesFees(charges.fees.total.toLongAmount(), charges.fees.raldevio?.toLongAmount() ?: 0L),
            taxes = charges.taxes.toLongAmount(),
            // Discount and credit items lower the total (negative amounts); the cart keeps them as positive amounts.
            discounts = -items.filterIsInstance<ChargesItemResponse.CodeDiscount>().sumOf { it.amount },
            billedTotals = charges.billedTotals.map { Price(it.amount, it.currency) },
            tickets = items.filterIsInstance<ChargesItemResponse.Ticket>().map { ticket ->
                val index = tripItem.passengers.indexOf(ticket.passenger)
                // The ticket's passenger is found by equality in the trip's passenger list, so the
                // id and the main-passenger flag match the cart's passengers. A passenger that is
                // not found gets index -1, which means id "-1", no email and not main.
                TicketCharges(ticket.amount, ticket.tripId, ticket.segmentId, mapPassenger(index, ticket.passenger, tripItem, cart))
            },
            taxBreakdown = charges.taxBreakdown?.let { TaxBreakdown(it.provincial.toLongAmount(), it.national.toLongAmount()) },
            creditsRedeemed = -(items.filterIsInstance<ChargesItemResponse.LoyaltyCreditRedeem>().sumOf { it.amount } +
                items.filterIsInstance<ChargesItemResponse.CashCreditRedeem>().sumOf { it.amount }),
            ancillaries = items.filterIsInstance<ChargesItemResponse.Ancillary>().sumOf { it.amount },
            installmentPlan = items.filterIsInstance<ChargesItemResponse.Installments>().firstOrNull()?.let {
                // Only the first installments item is used; its plan id, count and amount pass
                // through unchanged.
                SelectedInstallmentPlan(it.planId, it.installments, it.amount)
            },
        )
    }

    /**
     * A null receiver or an unknown subtype maps to None. Installment support counts only when the
     * flag is true, so a null flag means none. Payment methods are kept in their string form, and
     * a missing country code becomes an empty string.
     */
    private fun PaymentProviderResponse?.toPaymentProvider(): CartPaymentProvider = when (this) {
        is PaymentProviderResponse.SpreedlyPaymentProviderResponse ->
            CartPaymentProvider.Spreedly(supportedCreditCards, installmentsSupported == true)
        is PaymentProviderResponse.AdyenPaymentProviderResponse ->
            CartPaymentProvider.Adyen(adyenPaymentMethods.toString(), installmentsSupported == true)
        is PaymentProviderResponse.YunoPaymentProviderResponse -> CartPaymentProvider.Yuno(checkoutSession, countryCode.orEmpty())
        else -> CartPaymentProvider.None
    }

    /**
     * Per leg: the classes the passengers picked for the leg's segments and the leg's fare (the
     * cart lists one fare per leg, in leg order).
     */
    private fun buildClassAndFareByLeg(tripItem: CartItemResponse.Trip): Map<Int, ClassAndFare> =
        tripItem.tripLegs.mapIndexed { index, leg ->
            val selected = tripItem.passengers.firstOrNull()?.selectedClasses.orEmpty()
                .filter { leg.segmentIds.contains(it.segmentId) }
            // Classes are read only from the first passenger's selections. A leg with no
            // selections is logged and then mapped with no class selections and no amenities, and
            // isDisplayable is true.
            if (selected.isEmpty()) {
                logger.logError(tag = "CartResponseMapper", throwable = NoClassFoundForLegInPurchase, message = NoClassFoundForLegInPurchase.message!!)
            }
            // Only the trip's classes picked for this leg are kept. Their amenity sets are
            // intersected, so classes with {a, b} and {a} give [a].
            val classes = tripItem.classes.filter { cls -> selected.any { it.classId == cls.id } }
            // Fares are matched to legs by position. When the list is shorter than the legs, later
            // legs fall back to the first fare, so two legs with one fare both get that fare. Only
            // an empty fare list leaves the fare null.
            val fare = tripItem.fares.getOrNull(index) ?: tripItem.fares.firstOrNull()
            // A leg without a fare gets an empty fare id and name and a default Terms.
            if (fare == null) {
                logger.logError(tag = "CartResponseMapper", throwable = NoFareFoundForLegInPurchase, message = NoFareFoundForLegInPurchase.message!!)
            }
            // Entries are keyed by leg.leg, and toMap keeps the last entry for a repeated key. A
            // selection whose class is not among the trip's classes gets an empty name. Terms use
            // the ticket type of the leg's first segment that has one.
            leg.leg to ClassAndFare(
                classSelections = selected.map { selection ->
                    ClassSelection(selection.segmentId, selection.classId, classes.firstOrNull { it.id == selection.classId }?.name.orEmpty(), "")
                },
                fareId = fare?.id.orEmpty(),
                fareName = fare?.name.orEmpty(),
                terms = fare?.terms?.let { TermsResponseMapper.mapTerms(it, leg.segmentIds.firstNotNullOfOrNull { id -> tripItem.ticketTypes[id] }, logger) } ?: Terms(),
                amenities = classes.map { it.amenities.toSet() }.reduceOrNull { a, b -> a.intersect(b) }?.toList().orEmpty(),
                isDisplayable = classes.isEmpty() || classes.all { it.reviewed },
            )
        }.toMap()
}
