/*
 * Wraps a domain Ticket with operator name, boarding requirements and route endpoints for display,
 * and parcels them by hand. The parcel holds the ticket as a parcelable, then the operator, then
 * the boarding requirements written inline, then origin and destination. The creator must read
 * them in exactly that order.
 */
package app.purchase.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.domain.models.Ticket
import app.model2.BoardingRequirementsUIModel

typealias TicketUiModel = TicketUIModel

class TicketUIModel(
    val ticket: Ticket,
    val operatorName: String,
    val boardingRequirements: BoardingRequirementsUIModel,
    val origin: String,
    val destination: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Computed on each access and left out of equality, hashing and the parcel; a first name "A"
     * and last name "B" give "A B".
     */
    val passengerName: String get() = "${ticket.passengerFirstName} ${ticket.passengerLastName}"

    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketUIModel) return false

        if (ticket != other.ticket) return false
        if (operatorName != other.operatorName) return false
        if (boardingRequirements != other.boardingRequirements) return false
        if (origin != other.origin) return false
        if (destination != other.destination) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ticket.hashCode()
        result = 31 * result + operatorName.hashCode()
        result = 31 * result + boardingRequirements.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + destination.hashCode()
        return result
    }

    override fun toString(): String {
        return "TicketUIModel(ticket=$ticket, operatorName=$operatorName, boardingRequirements=$boardingRequirements, origin=$origin, destination=$destination)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ticket, flags)
        dest.writeString(operatorName)
        // Written inline through the nested writeToParcel with no class header, so reading must go
        // straight through that type's CREATOR.
        boardingRequirements.writeToParcel(dest, flags)
        dest.writeString(origin)
        dest.writeString(destination)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketUIModel> = TicketUiModelCreator()
    }

    class TicketUiModelCreator: Parcelable.Creator<TicketUIModel> {
        override fun createFromParcel(parcel: Parcel): TicketUIModel {
            return TicketUIModel(
                parcel.readParcelable<Ticket>(TicketUIModel::class.java.classLoader)!!,
                parcel.readString()!!,
                BoardingRequirementsUIModel.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TicketUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
