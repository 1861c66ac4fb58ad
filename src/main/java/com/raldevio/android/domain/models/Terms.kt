/*
 * Groups a trip's refund, exchange, luggage, boarding, disclaimer and booking-requirement rules
 * into one Parcelable value whose fields default to empty values, except the disclaimers, which
 * default to null. writeToParcel flattens each part in a fixed sequence, putting a count before
 * each list and a flag before the nullable map. The CREATOR reads the parts back in exactly that
 * sequence. Any field that is added or moved must change both methods together, or every later
 * field is read from the wrong bytes.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.ExchangePolicyType
import com.raldevio.android.api.network.models.enums.IDType
import com.raldevio.android.api.network.models.enums.RefundPolicyType
import com.raldevio.android.domain.models.enums.BookingRequirement

data class Terms(
        val refundPolicies: List<Policy<RefundPolicyType>> = emptyList(),
        val exchangePolicies: List<Policy<ExchangePolicyType>> = emptyList(),
        val luggagePolicy: LuggagePolicy = LuggagePolicy(),
        val boardingRequirements: BoardingRequirements = BoardingRequirements(requiredId = IDType.UNKNOWN),
        val customDisclaimers: Map<String, List<String>>? = null,
        val bookingRequirements: List<BookingRequirement> = emptyList()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Refunds
        dest.writeInt(refundPolicies.size)
        // Each policy is written with writeParcelable, which stores its class name so the reader
        // can rebuild it without naming the concrete type.
        refundPolicies.map { dest.writeParcelable(it, flags) }

        // Exchanges
        dest.writeInt(exchangePolicies.size)
        exchangePolicies.map { dest.writeParcelable(it, flags) }

        // Luggage
        luggagePolicy.writeToParcel(dest, flags)

        // Requirements
        boardingRequirements.writeToParcel(dest, flags)

        // Disclaimers
        if (customDisclaimers == null) {
            // A leading 0 or 1 keeps null apart from an empty map; for example {"a": ["x"]} writes
            // 1, 1, "a", then the string list.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(customDisclaimers.size)
            customDisclaimers.entries.map { (key, value) ->
                dest.writeString(key)
                dest.writeStringList(value)
            }
        }

        // Booking Requirements
        dest.writeInt(bookingRequirements.size)
        // Enum constants travel by name, so the reader's valueOf must find the same names.
        bookingRequirements.map { bookingRequirement ->
            dest.writeString(bookingRequirement.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Terms> {
            // The cast is unchecked because the generic type argument of Policy cannot be verified
            // at runtime.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Terms {
                // Refunds
                val refundCount = parcel.readInt()
                val refundPolicies = mutableListOf<Policy<RefundPolicyType>>().apply {
                    for (i in 0 until refundCount) {
                        // Uses this class's loader to resolve the policy class; a null entry
                        // throws on !!.
                        add(parcel.readParcelable(Terms::class.java.classLoader)!!)
                    }
                }

                // Exchanges
                val exchangeCount = parcel.readInt()
                val exchangePolicies = mutableListOf<Policy<ExchangePolicyType>>().apply {
                    for (i in 0 until exchangeCount) {
                        add(parcel.readParcelable(Terms::class.java.classLoader)!!)
                    }
                }

                // Luggage
                val luggagePolicy = LuggagePolicy.CREATOR.createFromParcel(parcel)

                // Requirements
                val boardingRequirements = BoardingRequirements.CREATOR.createFromParcel(parcel)

                // Disclaimers
                val customDisclaimers: Map<String, List<String>>? = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reached only when the flag was 1; each entry is a key followed by its string
                    // list.
                    val disclaimerEntriesCount = parcel.readInt()
                    mutableMapOf<String, List<String>>().apply {
                        for (i in 0 until disclaimerEntriesCount) {
                            put(parcel.readString()!!, parcel.createStringArrayList()!!)
                        }
                    }
                }

                // Booking Requirements
                val bookingRequirementsCount = parcel.readInt()
                var bookingRequirements = mutableListOf<BookingRequirement>()
                for (i in 0 until bookingRequirementsCount) {
                    // valueOf throws IllegalArgumentException for a name with no matching
                    // BookingRequirement constant.
                    with(BookingRequirement.valueOf(parcel.readString()!!)) {
                        bookingRequirements.add(this)
                    }
                }

                // Arguments are positional and follow the constructor's parameter order.
                return Terms(
                        refundPolicies,
                        exchangePolicies,
                        luggagePolicy,
                        boardingRequirements,
                        customDisclaimers,
                        bookingRequirements
                )
            }

            override fun newArray(size: Int): Array<Terms?> = arrayOfNulls(size)
        }
    }
}
