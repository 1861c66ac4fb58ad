/*
 * Models a booked ticket as one of four parcelable forms: a PDF ticket with a URL, a supplier
 * email, a reference ticket and an unknown ticket, the last two also carrying a TicketType. All
 * four share the passenger, operator, segment and reference fields declared on the sealed parent,
 * so callers can read those fields without knowing the form. copyTicket changes any shared field
 * while keeping the form and its own extra field, by dispatching to the matching data class copy.
 * Each form writes itself to a Parcel field by field, and its CREATOR reads the same fields back
 * in the same order, so the two must always change together.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.TicketType

/**
 * Being sealed, the four nested classes are the only subtypes, which lets copyTicket's when cover
 * them without an else branch.
 */
sealed class Ticket : Parcelable {

    /**
     * Written and read as a long, first in every parcel layout.
     */
    abstract val id: Long
    abstract val passengerFirstName: String
    abstract val passengerLastName: String
    /**
     * Null when no category is set; parcels store it as a presence flag followed by the enum
     * constant's name.
     */
    abstract val passengerCategory: PassengerCategory?
    abstract val passengerAge: Int?
    abstract val needsWheelChair: Boolean
    /**
     * Nullable and written directly with writeString, so a null value survives the parcel round
     * trip.
     */
    abstract val googlePassJwt: String?
    abstract val operatorName: String
    /**
     * Parcels keep the list order, and an empty list comes back as an empty list rather than null.
     */
    abstract val segmentIds: List<String>
    /**
     * Nullable here, but SupplierEmail and ReferenceTicket narrow it to a non-null String, which
     * changes how copyTicket treats a null argument for those two forms.
     */
    abstract val referenceNumber: String?
    abstract val cancellationVoucherReference: String?

    fun copyTicket(
        id: Long = this.id,
        passengerFirstName: String = this.passengerFirstName,
        passengerLastName: String = this.passengerLastName,
        passengerCategory: PassengerCategory? = this.passengerCategory,
        passengerAge: Int? = this.passengerAge,
        needsWheelChair: Boolean = this.needsWheelChair,
        googlePassJwt: String? = this.googlePassJwt,
        operatorName: String = this.operatorName,
        segmentIds: List<String> = this.segmentIds,
        referenceNumber: String? = this.referenceNumber,
        cancellationVoucherReference: String? = this.cancellationVoucherReference
    ): Ticket {
        // Binding to a local lets the when smart-cast it to each subtype, so each branch can reach
        // that subtype's copy and its own fields.
        val ticket = this
        // Each branch passes the shared values positionally, so their order must match each
        // constructor: PdfTicket takes pdfUrl before referenceNumber, and UnknownTicket takes
        // ticketType before it. For SupplierEmail and ReferenceTicket, a null referenceNumber
        // keeps the current value, so copyTicket(referenceNumber = null) on a ReferenceTicket
        // holding "ABC" still yields "ABC". PdfTicket and UnknownTicket store the null as given.
        return when (ticket) {
            is Ticket.PdfTicket -> ticket.copy(
                id,
                passengerFirstName,
                passengerLastName,
                passengerCategory,
                passengerAge,
                needsWheelChair,
                googlePassJwt,
                operatorName,
                segmentIds,
                pdfUrl = ticket.pdfUrl,
                referenceNumber,
                cancellationVoucherReference
            )
            is Ticket.ReferenceTicket -> ticket.copy(
                id,
                passengerFirstName,
                passengerLastName,
                passengerCategory,
                passengerAge,
                needsWheelChair,
                googlePassJwt,
                operatorName,
                segmentIds,
                referenceNumber ?: ticket.referenceNumber,
                ticket.ticketType,
                cancellationVoucherReference
            )
            is Ticket.SupplierEmail -> ticket.copy(
                id,
                passengerFirstName,
                passengerLastName,
                passengerCategory,
                passengerAge,
                needsWheelChair,
                googlePassJwt,
                operatorName,
                segmentIds,
                referenceNumber ?: ticket.referenceNumber,
                cancellationVoucherReference
            )
            is Ticket.UnknownTicket -> ticket.copy(
                id,
                passengerFirstName,
                passengerLastName,
                passengerCategory,
                passengerAge,
                needsWheelChair,
                googlePassJwt,
                operatorName,
                segmentIds,
                ticket.ticketType,
                referenceNumber,
                cancellationVoucherReference
            )
        }
    }

    /**
     * The pdfUrl field is required, and copyTicket always carries it over unchanged.
     */
    data class PdfTicket(
        override val id: Long,
        override val passengerFirstName: String,
        override val passengerLastName: String,
        override val passengerCategory: PassengerCategory?,
        override val passengerAge: Int?,
        override val needsWheelChair: Boolean,
        override val googlePassJwt: String?,
        override val operatorName: String,
        override val segmentIds: List<String>,
        val pdfUrl: String,
        override val referenceNumber: String?,
        override val cancellationVoucherReference: String? = null
    ) : Ticket() {

        /**
         * Layout: id, both names, category flag and name, age flag and value, wheelchair as 0 or
         * 1, pass token, operator, segments, pdfUrl, reference number, voucher reference;
         * createFromParcel must read this exact sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeLong(id)
                writeString(passengerFirstName)
                writeString(passengerLastName)
                // Copied to a local so the null check smart-casts it; a 0 flag alone marks null,
                // and a 1 flag is followed by the name.
                val category = passengerCategory
                if (category == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeString(category.name)
                }
                // Same flag scheme as the category: an age of 34 is written as 1 then 34, and null
                // only as 0, so the reader never consumes a value that was not written.
                val age = passengerAge
                if (age == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(age)
                }
                // Parcel has no boolean write here, so true becomes 1 and false 0, and the reader
                // treats any non-zero value as true.
                writeInt(if (needsWheelChair) 1 else 0)
                writeString(googlePassJwt)
                writeString(operatorName)
                writeStringList(segmentIds)
                writeString(pdfUrl)
                writeString(referenceNumber)
                writeString(cancellationVoucherReference)
            }
        }

        /**
         * Returns 0 because none of the written values is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcel
         * reading looks up.
         */
        companion object CREATOR : Parcelable.Creator<PdfTicket> {
            /**
             * Kotlin evaluates the arguments left to right, so each read takes the next written
             * value; the inline flag checks read a category name or an age only when the flag is
             * non-zero. The !! reads throw if a required string comes back null, and valueOf
             * throws for a name that is not a PassengerCategory constant.
             */
            override fun createFromParcel(parcel: Parcel) = PdfTicket(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else PassengerCategory.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

            /**
             * Returns an array of the requested size filled with nulls, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int) = arrayOfNulls<PdfTicket>(size)
        }
    }

    /**
     * The referenceNumber field is required for this form, so it is non-null.
     */
    data class SupplierEmail(
        override val id: Long,
        override val passengerFirstName: String,
        override val passengerLastName: String,
        override val passengerCategory: PassengerCategory?,
        override val passengerAge: Int?,
        override val needsWheelChair: Boolean,
        override val googlePassJwt: String?,
        override val operatorName: String,
        override val segmentIds: List<String>,
        override val referenceNumber: String,
        override val cancellationVoucherReference: String? = null
    ) : Ticket() {

        /**
         * Same layout as PdfTicket without pdfUrl, so the reference number comes straight after
         * the segment list.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeLong(id)
                writeString(passengerFirstName)
                writeString(passengerLastName)
                val category = passengerCategory
                if (category == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeString(category.name)
                }
                val age = passengerAge
                if (age == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(age)
                }
                writeInt(if (needsWheelChair) 1 else 0)
                writeString(googlePassJwt)
                writeString(operatorName)
                writeStringList(segmentIds)
                writeString(referenceNumber)
                writeString(cancellationVoucherReference)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SupplierEmail> {
            /**
             * Reads in write order, with !! on referenceNumber because this form does not accept
             * null there.
             */
            override fun createFromParcel(parcel: Parcel) = SupplierEmail(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else PassengerCategory.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SupplierEmail>(size)
        }
    }

    /**
     * Both the reference number and the TicketType are required for this form.
     */
    data class ReferenceTicket(
        override val id: Long,
        override val passengerFirstName: String,
        override val passengerLastName: String,
        override val passengerCategory: PassengerCategory?,
        override val passengerAge: Int?,
        override val needsWheelChair: Boolean,
        override val googlePassJwt: String?,
        override val operatorName: String,
        override val segmentIds: List<String>,
        override val referenceNumber: String,
        val ticketType: TicketType,
        override val cancellationVoucherReference: String? = null
    ) : Ticket() {

        /**
         * Writes the reference number before the ticket type name, following this constructor's
         * order, which createFromParcel repeats.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeLong(id)
                writeString(passengerFirstName)
                writeString(passengerLastName)
                val category = passengerCategory
                if (category == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeString(category.name)
                }
                val age = passengerAge
                if (age == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(age)
                }
                writeInt(if (needsWheelChair) 1 else 0)
                writeString(googlePassJwt)
                writeString(operatorName)
                writeStringList(segmentIds)
                writeString(referenceNumber)
                // The enum is stored by its name and restored with valueOf, which throws if the
                // name is not a TicketType constant.
                writeString(ticketType.name)
                writeString(cancellationVoucherReference)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ReferenceTicket> {
            /**
             * Reads the reference number with !! and then the type name, in the order
             * writeToParcel wrote them.
             */
            override fun createFromParcel(parcel: Parcel) = ReferenceTicket(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else PassengerCategory.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                TicketType.valueOf(parcel.readString()!!),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ReferenceTicket>(size)
        }
    }

    /**
     * Carries a required TicketType and a nullable reference number.
     */
    data class UnknownTicket(
        override val id: Long,
        override val passengerFirstName: String,
        override val passengerLastName: String,
        override val passengerCategory: PassengerCategory?,
        override val passengerAge: Int?,
        override val needsWheelChair: Boolean,
        override val googlePassJwt: String?,
        override val operatorName: String,
        override val segmentIds: List<String>,
        val ticketType: TicketType,
        override val referenceNumber: String?,
        override val cancellationVoucherReference: String? = null
    ) : Ticket() {

        /**
         * Writes the type name before the reference number, mirroring this class's constructor
         * order rather than ReferenceTicket's.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeLong(id)
                writeString(passengerFirstName)
                writeString(passengerLastName)
                val category = passengerCategory
                if (category == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeString(category.name)
                }
                val age = passengerAge
                if (age == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(age)
                }
                writeInt(if (needsWheelChair) 1 else 0)
                writeString(googlePassJwt)
                writeString(operatorName)
                writeStringList(segmentIds)
                writeString(ticketType.name)
                // writeString accepts null, so a missing reference number round-trips as null.
                writeString(referenceNumber)
                writeString(cancellationVoucherReference)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<UnknownTicket> {
            /**
             * Only the two names, the operator, the segment list and the type name are forced
             * non-null on read; the pass token, reference number and voucher reference may come
             * back null.
             */
            override fun createFromParcel(parcel: Parcel) = UnknownTicket(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else PassengerCategory.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                TicketType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<UnknownTicket>(size)
        }
    }
}
