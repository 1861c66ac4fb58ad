/*
 * Holds a booking cart, checks for each passenger whether required details and answers are
 * complete, merges user-entered data from another cart, and moves the whole cart across a Parcel
 * by hand. Validation runs through isPassengersInfoFilled, which combines three private checks per
 * passenger: names, email and phone; general passenger questions; and payment-specific questions.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them, with
 * each list preceded by its size and the optional reward by a 0/1 flag.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.domain.models.extensions.getQuestionsForPassenger

import app.search3.SearchSource

data class Cart(
    val id: String,
    var selectedTicketTypes: Map<String, TicketType>,
    var charges: Charges,
    var passengers: List<CartPassenger>,
    var passengerQuestions: List<PassengerQuestion>,
    var tripAndFares: TripAndFares,
    var paymentProvider: CartPaymentProvider,
    var discountCode: String? = null,
    var segmentIds: List<String> = emptyList(),
    var reward: Price? = null,
    val billingCountry: String?,
    val ancillaries: CartAncillaries = CartAncillaries(),
    val availableInstallmentPlans: List<InstallmentPlanOption> = emptyList(),
) : Parcelable {

    /**
     * Prefers the currency of the first billed total; only when billedTotals is empty, or that
     * entry's currency is null, does it fall back to charges.currency.
     */
    val billingCurrency: String?
        get() = charges.billedTotals.firstOrNull()?.currency ?: charges.currency

    fun isPassengersInfoFilled(phoneNumbersManager: SearchSource): Map<CartPassenger, Boolean> {
        // LinkedHashMap keeps passengers in list order for callers; passengers that are equal by
        // equals end up as a single entry, the later result overwriting the earlier.
        val map = LinkedHashMap<CartPassenger, Boolean>()
        passengers.forEach {
            // A passenger counts as filled only when all three checks pass; && short-circuits, so
            // the later checks are skipped once one fails.
            map[it] = isPassengersInfoFilled(it, phoneNumbersManager)
                && arePassengerQuestionsAnswered(it)
                && arePaymentSpecificQuestionsAnswered(it)
        }
        return map
    }

    fun withDataFromCurrentCart(currentCart: Cart, includeInstallments: Boolean = false): Cart {
        // Copies this cart but takes passengers, ticket choices and available ancillaries from
        // currentCart, while charges, trip, payment provider and selected ancillary ids stay from
        // this cart; installment plans come from currentCart only when includeInstallments is
        // true.
        return copy(
            selectedTicketTypes = currentCart.selectedTicketTypes,
            passengers = currentCart.passengers,
            ancillaries = ancillaries.copy(available = currentCart.ancillaries.available),
            availableInstallmentPlans = if (includeInstallments) {
                currentCart.availableInstallmentPlans
            } else {
                availableInstallmentPlans
            },
        )
    }

    private fun isPassengersInfoFilled(
        passenger: CartPassenger,
        phoneNumbersManager: SearchSource,
    ): Boolean {
        val firstNameValid = passenger.firstName.isNullOrEmpty().not()
        val lastNameValid = passenger.lastName.isNullOrEmpty().not()
        // Email is required only for the main passenger: a non-main passenger with a null email
        // still passes.
        val emailValid = passenger.isMainPassenger.not() || passenger.email.isNullOrEmpty().not()

        return firstNameValid && lastNameValid && emailValid && isPhoneNumberValid(passenger, phoneNumbersManager)
    }

    private fun arePassengerQuestionsAnswered(passenger: CartPassenger): Boolean {
        val questionsForPax = passengerQuestions.getQuestionsForPassenger(passenger)
        if (questionsForPax.isEmpty()) return true

        questionsForPax.forEach { question ->
            if (question.isOptional.not() && passenger.questionsMap.containsKey(question.key).not()) {
                return false
            }
        }

        return true
    }

    // Payment-specific questions only apply to the main passenger
    private fun arePaymentSpecificQuestionsAnswered(passenger: CartPassenger): Boolean {
        // Non-main passengers always pass; for the main passenger, paymentSpecificQuestions follow
        // the same required-key rule as general questions.
        val isMainPassengerTemp = passenger.isMainPassenger
        return if (isMainPassengerTemp) {
            val questionsForPax = passenger.paymentSpecificQuestions
            if (questionsForPax.isEmpty()) return true
            questionsForPax.forEach { question ->
                if (question.isOptional.not() &&
                    passenger.questionsMap.containsKey(question.key).not()
                ) {
                    return false
                }
            }
            true
        } else true
    }

    private fun isPhoneNumberValid(
        passenger: CartPassenger,
        phoneNumbersManager: SearchSource,
    ): Boolean {
        // The phone is checked only when the passenger is main and requiresPhoneNumber is set;
        // then it must be non-empty and phoneNumbersManager.contains must accept it.
        return if (passenger.isMainPassenger && passenger.requiresPhoneNumber) {
            val phoneNumber = passenger.phoneNumber
            phoneNumber.isNullOrEmpty().not() && phoneNumbersManager.contains(phoneNumber)
        } else {
            true
        }
    }

    /**
     * first throws NoSuchElementException when no passenger is marked main; when several are, the
     * earliest in the list is returned.
     */
    val mainPassenger: CartPassenger
        get() = passengers.first { it.isMainPassenger }

    val selectedInstallmentPlanId: String?
        get() = charges.installmentPlan?.id

    /**
     * Reads fields in the exact order writeToParcel writes them; any field that is added or moved
     * must change in both places, or every later read will misalign.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        selectedTicketTypes = mutableMapOf<String, TicketType>().apply {
            repeat(parcel.readInt()) {
                // Ticket types travel as enum names, so valueOf throws if a written name no longer
                // matches a TicketType constant.
                put(parcel.readString()!!, TicketType.valueOf(parcel.readString()!!))
            }
        },
        charges = parcelableCreator<Charges>().createFromParcel(parcel),
        passengers = arrayListOf<CartPassenger>().apply {
            repeat(parcel.readInt()) {
                add(CartPassenger.CREATOR.createFromParcel(parcel))
            }
        },
        passengerQuestions = arrayListOf<PassengerQuestion>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readParcelable(Cart::class.java.classLoader)!!)
            }
        },
        tripAndFares = TripAndFares.CREATOR.createFromParcel(parcel),
        paymentProvider = parcel.readParcelable(Cart::class.java.classLoader)!!,
        discountCode = parcel.readString(),
        segmentIds = parcel.createStringArrayList()!!,
        reward = if (parcel.readInt() == 0) null else parcelableCreator<Price>().createFromParcel(parcel),
        billingCountry = parcel.readString(),
        ancillaries = CartAncillaries.CREATOR.createFromParcel(parcel),
        availableInstallmentPlans = arrayListOf<InstallmentPlanOption>().apply {
            repeat(parcel.readInt()) {
                add(InstallmentPlanOption.CREATOR.createFromParcel(parcel))
            }
        },
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(selectedTicketTypes.size)
        selectedTicketTypes.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value.name)
        }
        charges.writeToParcel(dest, flags)
        dest.writeInt(passengers.size)
        passengers.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(passengerQuestions.size)
        passengerQuestions.forEach { dest.writeParcelable(it, flags) }
        tripAndFares.writeToParcel(dest, flags)
        dest.writeParcelable(paymentProvider, flags)
        dest.writeString(discountCode)
        dest.writeStringList(segmentIds)
        // Copies the var to a local so the null check smart-casts for the write below.
        val reward = reward
        if (reward == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            reward.writeToParcel(dest, flags)
        }
        dest.writeString(billingCountry)
        ancillaries.writeToParcel(dest, flags)
        dest.writeInt(availableInstallmentPlans.size)
        availableInstallmentPlans.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<Cart> {
            override fun createFromParcel(parcel: Parcel) = Cart(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Cart>(size)
        }
    }
}
