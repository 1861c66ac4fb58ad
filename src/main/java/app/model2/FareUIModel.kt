/*
 * Carries one fare option of a trip as a Parcelable value with hand-written equality, hashing and
 * parceling. writeToParcel lays out the fields in a fixed order, and
 * FareUIModelCreator.createFromParcel reads them back in exactly that order, so adding, removing
 * or reordering a field means changing both methods together. Lists go as a count followed by
 * their elements. The two optional nested models go as a 0/1 presence flag, followed by the
 * payload only when the flag is 1. equals and hashCode cover the same fourteen fields, so equal
 * fares always hash alike.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.app.features.results.models.CustomDisclaimersUIModel
import com.raldevio.android.domain.models.Price
import app.model2.AnnotationStyles.FareDecoration

class FareUIModel(
    val tripId: String,
    val classId: String,
    val fareId: String,
    val name: String,
    val amenities: List<AmenityUIModel>,
    val refundPolicies: List<RefundPoliciesUIModel>,
    val exchangesPolicies: List<Parcelable>,
    val luggagePolicy: LuggagePolicyUIModel,
    val boardingRequirements: List<Parcelable>,
    val additionalRequirementsUrl: String?,
    val hasEnoughSeatsForAllPassengers: Boolean,
    val price: Price,
    val decoration: FareDecoration?,
    val customDisclaimersUIModel: CustomDisclaimersUIModel?
) : Parcelable {

    /**
     * Compares every constructor field by value and returns on the first mismatch. Lists use List
     * equality, so the same amenities in a different order make two fares unequal, and nullable
     * fields count as equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FareUIModel) return false
        if (tripId != other.tripId) return false
        if (classId != other.classId) return false
        if (fareId != other.fareId) return false
        if (name != other.name) return false
        if (amenities != other.amenities) return false
        if (refundPolicies != other.refundPolicies) return false
        if (exchangesPolicies != other.exchangesPolicies) return false
        if (luggagePolicy != other.luggagePolicy) return false
        if (boardingRequirements != other.boardingRequirements) return false
        if (additionalRequirementsUrl != other.additionalRequirementsUrl) return false
        if (hasEnoughSeatsForAllPassengers != other.hasEnoughSeatsForAllPassengers) return false
        if (price != other.price) return false
        if (decoration != other.decoration) return false
        if (customDisclaimersUIModel != other.customDisclaimersUIModel) return false
        return true
    }

    /**
     * Folds each field's hash into the running result as 31 * result + hash, in the same field
     * order as equals. A null optional field adds 0, and overflow wraps around as ordinary Int
     * arithmetic.
     */
    override fun hashCode(): Int {
        var result = tripId.hashCode()
        result = 31 * result + classId.hashCode()
        result = 31 * result + fareId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + amenities.hashCode()
        result = 31 * result + refundPolicies.hashCode()
        result = 31 * result + exchangesPolicies.hashCode()
        result = 31 * result + luggagePolicy.hashCode()
        result = 31 * result + boardingRequirements.hashCode()
        result = 31 * result + (additionalRequirementsUrl?.hashCode() ?: 0)
        result = 31 * result + hasEnoughSeatsForAllPassengers.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + (decoration?.hashCode() ?: 0)
        result = 31 * result + (customDisclaimersUIModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FareUIModel(tripId=$tripId, classId=$classId, fareId=$fareId, name=$name, " +
            "amenities=$amenities, refundPolicies=$refundPolicies, exchangesPolicies=$exchangesPolicies, " +
            "luggagePolicy=$luggagePolicy, boardingRequirements=$boardingRequirements, " +
            "additionalRequirementsUrl=$additionalRequirementsUrl, " +
            "hasEnoughSeatsForAllPassengers=$hasEnoughSeatsForAllPassengers, price=$price, decoration=$decoration, " +
            "customDisclaimersUIModel=$customDisclaimersUIModel)"
    }

    /**
     * Reports no special content flags for this object.
     */
    override fun describeContents() = 0

    /**
     * The field order here is the layout that createFromParcel reads back. The three ids and name
     * must be non-null, because the reader forces them with readString()!!.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tripId)
        dest.writeString(classId)
        dest.writeString(fareId)
        dest.writeString(name)
        // Amenities and refund policies are written without their class names. The reader rebuilds
        // each element by calling that type's CREATOR directly, so the element layout must match
        // what those CREATORs expect.
        dest.writeInt(amenities.size)
        amenities.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(refundPolicies.size)
        refundPolicies.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(exchangesPolicies.size)
        // writeParcelable records each element's class name before its data, which lets these two
        // lists hold any Parcelable type. The reader resolves that class through FareUIModel's
        // class loader.
        exchangesPolicies.forEach { dest.writeParcelable(it, flags) }
        luggagePolicy.writeToParcel(dest, flags)
        dest.writeInt(boardingRequirements.size)
        boardingRequirements.forEach { dest.writeParcelable(it, flags) }
        // A null URL is written as a null string and comes back as null.
        dest.writeString(additionalRequirementsUrl)
        // The boolean travels as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (hasEnoughSeatsForAllPassengers) 1 else 0)
        dest.writeParcelable(price, flags)
        // The 0/1 marker tells the reader whether a FareDecoration payload follows. Without it, an
        // absent decoration could not be told apart from the start of the next field.
        if (decoration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            decoration.writeToParcel(dest, flags)
        }
        if (customDisclaimersUIModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customDisclaimersUIModel.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FareUIModel> = FareUIModelCreator()
    }

    /**
     * Rebuilds a fare by reading fields in the same order writeToParcel wrote them. Any mismatch
     * in order or count shifts every later read onto the wrong data.
     */
    class FareUIModelCreator : Parcelable.Creator<FareUIModel> {
        override fun createFromParcel(parcel: Parcel): FareUIModel {
            // The !! turns a null where a required string is expected into a NullPointerException
            // instead of a half-built model.
            val tripId = parcel.readString()!!
            val classId = parcel.readString()!!
            val fareId = parcel.readString()!!
            val name = parcel.readString()!!
            // For example, a count of 2 followed by two amenity payloads yields a two-element
            // list. A count of 0 yields an empty list and reads nothing more for this field.
            val amenitiesSize = parcel.readInt()
            val amenities = mutableListOf<AmenityUIModel>()
            for (i in 0 until amenitiesSize) {
                amenities.add(AmenityUIModel.CREATOR.createFromParcel(parcel))
            }
            val refundPoliciesSize = parcel.readInt()
            val refundPolicies = mutableListOf<RefundPoliciesUIModel>()
            for (i in 0 until refundPoliciesSize) {
                refundPolicies.add(RefundPoliciesUIModel.CREATOR.createFromParcel(parcel))
            }
            val exchangesPoliciesSize = parcel.readInt()
            val exchangesPolicies = mutableListOf<Parcelable>()
            for (i in 0 until exchangesPoliciesSize) {
                // Elements written with writeParcelable are read back with FareUIModel's class
                // loader, and a null element fails on the !!.
                exchangesPolicies.add(parcel.readParcelable(FareUIModel::class.java.classLoader)!!)
            }
            val luggagePolicy = LuggagePolicyUIModel.CREATOR.createFromParcel(parcel)
            val boardingRequiremntesSize = parcel.readInt()
            val boardingRequirements = mutableListOf<Parcelable>()
            for (i in 0 until boardingRequiremntesSize) {
                boardingRequirements.add(parcel.readParcelable(FareUIModel::class.java.classLoader)!!)
            }
            val additionalRequirementsUrl = parcel.readString()
            val hasEnoughSeatsForAllPassengers = parcel.readInt() != 0
            // Price is required, so a null written for it throws here on !!.
            val price = parcel.readParcelable<Price>(FareUIModel::class.java.classLoader)!!
            // Reads the presence marker written before each optional model, and consumes the
            // nested payload only when the marker is nonzero.
            val decorationHasValue = parcel.readInt() != 0
            val decoration =
                if (decorationHasValue) FareDecoration.CREATOR.createFromParcel(parcel)
                else null
            val customDisclaimersUIModelHasValue = parcel.readInt() != 0
            val customDisclaimersUIModel =
                if (customDisclaimersUIModelHasValue) CustomDisclaimersUIModel.CREATOR.createFromParcel(parcel)
                else null
            return FareUIModel(
                tripId = tripId,
                classId = classId,
                fareId = fareId,
                name = name,
                amenities = amenities,
                refundPolicies = refundPolicies,
                exchangesPolicies = exchangesPolicies,
                luggagePolicy = luggagePolicy,
                boardingRequirements = boardingRequirements,
                additionalRequirementsUrl = additionalRequirementsUrl,
                hasEnoughSeatsForAllPassengers = hasEnoughSeatsForAllPassengers,
                price = price,
                decoration = decoration,
                customDisclaimersUIModel = customDisclaimersUIModel
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires for array unparceling.
         */
        override fun newArray(size: Int): Array<FareUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
