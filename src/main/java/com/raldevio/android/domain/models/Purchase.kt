/*
 * Models a purchase (trips, tickets, amounts, optional extras) and derives passenger, round-trip,
 * refund-policy and cancel-for-any-reason views from it. The passenger views group tickets by the
 * first ticket's segmentIds, and the trip-based views read the first trip, so trips must not be
 * empty for them. Parceling is hand-written: writeToParcel and Creator.createFromParcel must
 * handle fields in the same order. Each nullable field is preceded by an int flag (0 absent, 1
 * present), so any added field needs matching changes on both sides.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.PurchaseState
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.api.network.models.enums.RefundPolicyType
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.domain.models.extensions.ageRange
import com.raldevio.android.domain.models.extensions.isApplicable
import java.time.ZonedDateTime
import money.MoneyUtils

@Keep
data class Purchase(
    val id: Long,
    val uuid: String,
    val state: PurchaseState,
    val userEmail: String,
    val trips: List<PurchaseTrip>,
    val totalPaid: Price,
    val tickets: List<Ticket>,
    val billedAmount: Price? = null,
    val refundedAmount: Price? = null,
    val completedAt: ZonedDateTime? = null,
    val cancellationState: CancellationState? = null,
    val ticketsState: TicketsState = TicketsState.UNKNOWN,
    val reward: CreditsReward? = null,
    val trackingData: PurchaseTrackingData? = null,
    val ticketBundle: TicketBundle? = null,
    val ancillaries: List<PurchasedAncillary>? = emptyList(),
    val refundCreditType: RefundCreditType? = null,
    val redeemedCredits: Price? = null,
    val purchaserId: Long? = null,
    val appliedDiscountCode: AppliedDiscountCode? = null,
    val installments: PurchaseInstallments? = null,
) : Parcelable {

    /**
     * Null when ancillaries is null or holds no CFAR entry; if several exist, only the first is
     * used.
     */
    val CFARAncillary: PurchasedAncillary.CFAR?
        get() = ancillaries?.firstOrNull { it is PurchasedAncillary.CFAR } as? PurchasedAncillary.CFAR

    /**
     * Goes and get the number of tickets bought for the first segment
     */
    val passengerCount: Int
        get() {
            if (tickets.isEmpty()) return 0

            // Tickets sharing the first ticket's segmentIds are one set per passenger, e.g.
            // segmentIds X, X, Y, Y gives a count of 2.
            val segments = tickets.first().segmentIds
            return tickets.count { it.segmentIds == segments }
        }

    val passengers: List<Passenger>
        get() {
            // Like passengerCount, an empty tickets list gives an empty result.
            if (tickets.isEmpty()) return emptyList()
            // Same grouping as passengerCount, so this list's size always equals passengerCount.
            val segment = tickets.first().segmentIds
            return tickets.filter { it.segmentIds == segment }
                .map { ticket ->
                    val category = ticket.passengerCategory ?: PassengerCategory.ADULT

                    // A missing category becomes ADULT, and a missing age becomes the first value
                    // of that category's ageRange().
                    Passenger(
                        category = category,
                        needsWheelchair = ticket.needsWheelChair,
                        age = ticket.passengerAge ?: category.ageRange().first,
                        firstName = ticket.passengerFirstName,
                        lastName = ticket.passengerLastName
                    )
                }
        }

    /**
     * More than one leg in the first trip counts as round trip; trips.first() throws on an empty
     * list.
     */
    val isRoundtrip: Boolean
        get() = trips.first().trip.legs.size > 1

    /**
     * Gathers refund policies from every class/fare selection of the first trip and keeps those
     * applicable to this purchase at the given date.
     */
    fun getApplicableRefundPolicy(date: ZonedDateTime): Policy<RefundPolicyType>? {
        val refundPolicies = trips.first().classAndFareSelections.values
            .flatMap { it.terms.refundPolicies }
            .filter { it.isApplicable(this, date) }
        // A policy is returned only if all applicable ones share one type: types A, A give the
        // first, types A, B give null, and none gives null.
        return if (refundPolicies.isEmpty() || refundPolicies.any { it.type != refundPolicies[0].type }) {
            null
        } else {
            refundPolicies[0]
        }
    }

    // Cut-off is given in hours and converted to seconds before the first departure
    fun hasCFARAvailableForDate(date: ZonedDateTime) =
        CFARAncillary?.let {
            // The reference departure is the first segment of the first leg of the first trip.
            val departureDate = trips.first().trip.legs.first().segments.first().departureDate
            // isBefore is strict: with a cut-off of 24.0 hours (86400 seconds) and departure at
            // 10:00, a date of exactly 10:00 the previous day gives false. A cut-off of 1.5 hours
            // becomes 5400 seconds.
            date.isBefore(
                departureDate.minusSeconds(
                    MoneyUtils.roundToLong(it.cutOffToDepartureDateInHours * 3600)
                )
            )
        } ?: false

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(uuid)
        // Enums are written by constant name and read back with valueOf, so renaming a constant
        // makes older parcels fail to read.
        dest.writeString(state.name)
        dest.writeString(userEmail)
        // Trips are written inline without a class name, so the reader must use
        // PurchaseTrip.CREATOR directly.
        dest.writeInt(trips.size)
        trips.forEach {
            it.writeToParcel(dest, flags)
        }
        totalPaid.writeToParcel(dest, flags)
        dest.writeInt(tickets.size)
        tickets.forEach {
            // writeParcelable also stores the class name, which lets readParcelable rebuild the
            // exact Ticket type.
            dest.writeParcelable(it, flags)
        }

        if (billedAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            billedAmount.writeToParcel(dest, flags)
        }

        if (refundedAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            refundedAmount.writeToParcel(dest, flags)
        }
        // writeSerializable accepts null, so completedAt needs no presence flag.
        dest.writeSerializable(completedAt)

        if (cancellationState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(cancellationState.name)
        }

        dest.writeString(ticketsState.name)

        if (reward == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            reward.writeToParcel(dest, flags)
        }

        if (trackingData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            trackingData.writeToParcel(dest, flags)
        }

        if (ticketBundle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ticketBundle.writeToParcel(dest, flags)
        }

        // Ancillaries
        if (ancillaries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ancillaries.size)
            ancillaries.forEach {
                dest.writeParcelable(it, flags)
            }
        }

        // writeParcelable records a null value itself, so refundCreditType needs no presence flag.
        dest.writeParcelable(refundCreditType, flags)

        if (redeemedCredits == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            redeemedCredits.writeToParcel(dest, flags)
        }

        if (purchaserId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written as a long only when present; the reader checks the flag before calling
            // readLong.
            dest.writeLong(purchaserId)
        }

        if (appliedDiscountCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            appliedDiscountCode.writeToParcel(dest, flags)
        }

        if (installments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            installments.writeToParcel(dest, flags)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch shifts every later
     * read.
     */
    class Creator : Parcelable.Creator<Purchase> {
        override fun createFromParcel(parcel: Parcel): Purchase {
            val id = parcel.readLong()
            // These non-null strings are asserted with !!, so a parcel that holds null here throws
            // on reading.
            val uuid = parcel.readString()!!
            val state = PurchaseState.valueOf(parcel.readString()!!)
            val userEmail = parcel.readString()!!

            val tripsSize = parcel.readInt()
            val trips = mutableListOf<PurchaseTrip>()
            for (i in 0 until tripsSize) {
                // Must be called once per trip; each call consumes one trip's fields from the
                // parcel.
                trips.add(PurchaseTrip.CREATOR.createFromParcel(parcel))
            }
            val totalPaid = parcelableCreator<Price>().createFromParcel(parcel)
            val ticketsSize = parcel.readInt()
            val tickets = mutableListOf<Ticket>()
            for (i in 0 until ticketsSize) {
                // Purchase's class loader is passed so the Ticket class named in the parcel can be
                // resolved.
                tickets.add(parcel.readParcelable<Ticket>(Purchase::class.java.classLoader)!!)
            }
            val billedAmount = if (parcel.readInt() == 0) null else parcelableCreator<Price>().createFromParcel(parcel)
            val refundedAmount = if (parcel.readInt() == 0) null else parcelableCreator<Price>().createFromParcel(parcel)
            // Null is preserved because writeSerializable wrote a null marker.
            val completedAt = parcel.readSerializable() as ZonedDateTime?
            val cancellationState = if (parcel.readInt() == 0) null else CancellationState.valueOf(parcel.readString()!!)
            val ticketsState = TicketsState.valueOf(parcel.readString()!!)
            val reward = if (parcel.readInt() == 0) null else CreditsReward.CREATOR.createFromParcel(parcel)
            val trackingData = if (parcel.readInt() == 0) null else PurchaseTrackingData.CREATOR.createFromParcel(parcel)
            val ticketBundle = if (parcel.readInt() == 0) null else TicketBundle.CREATOR.createFromParcel(parcel)

            // Ancillaries
            val ancillaries = if (parcel.readInt() == 0) {
                null
            } else {
                val ancillariesSize = parcel.readInt()
                mutableListOf<PurchasedAncillary>().also {
                    for (i in 0 until ancillariesSize) {
                        it.add(parcel.readParcelable<PurchasedAncillary>(Purchase::class.java.classLoader)!!)
                    }
                }
            }

            val refundCreditType = parcel.readParcelable<RefundCreditType?>(Purchase::class.java.classLoader)
            val redeemedCredits = if (parcel.readInt() == 0) null else parcelableCreator<Price>().createFromParcel(parcel)
            val purchaserId = if (parcel.readInt() == 0) null else parcel.readLong()
            val appliedDiscountCode = if (parcel.readInt() == 0) null
            else AppliedDiscountCode.CREATOR.createFromParcel(parcel)
            val installments = if (parcel.readInt() == 0) null
            else PurchaseInstallments.CREATOR.createFromParcel(parcel)

            return Purchase(
                id,
                uuid,
                state,
                userEmail,
                trips,
                totalPaid,
                tickets,
                billedAmount,
                refundedAmount,
                completedAt,
                cancellationState,
                ticketsState,
                reward,
                trackingData,
                ticketBundle,
                ancillaries,
                refundCreditType,
                redeemedCredits,
                purchaserId,
                appliedDiscountCode,
                installments
            )
        }

        override fun newArray(size: Int): Array<Purchase?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Purchase> = Creator()
    }
}
