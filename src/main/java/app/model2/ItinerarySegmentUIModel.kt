/*
 * Holds one leg of an itinerary as a Parcelable value with hand-written equals, hashCode and
 * toString: its endpoints, schedules, operator, transport mode and intermediate stops.
 * writeToParcel and ItinerarySegmentUIModelCreator.createFromParcel share one field order, so the
 * two must change together. Nullable fields here use no separate presence flag. Nullable strings
 * and the nullable Parcelables (both coordinates and the warning) rely on Parcel's own null
 * markers. The transport mode is carried by its enum constant name, and the stops go as a count
 * followed by each stop's payload.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.snackbar.TransportMode
import com.raldevio.android.domain.models.Operator
import com.google.android.gms.maps.model.LatLng

class ItinerarySegmentUIModel(
    val id: String,
    val originCity: String?,
    val originStopName: String,
    val originLatitudeLongitude: LatLng?,
    val destinationCity: String?,
    val destinationStopName: String,
    val destinationLatitudeLongitude: LatLng?,
    val departureDate: String,
    val departureSchedule: StopScheduleUIModel,
    val arrivalSchedule: StopScheduleUIModel,
    val operator: Operator,
    val vehicleType: TransportMode,
    val serviceInfo: String?,
    val duration: String?,
    val stops: List<ItineraryStopUIModel>,
    val warning: ItineraryLeg?,
    val trackerUrl: String?
) : Parcelable {

    /**
     * Compares field by field in declaration order. The stops list must match element by element,
     * in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItinerarySegmentUIModel) return false
        if (id != other.id) return false
        if (originCity != other.originCity) return false
        if (originStopName != other.originStopName) return false
        if (originLatitudeLongitude != other.originLatitudeLongitude) return false
        if (destinationCity != other.destinationCity) return false
        if (destinationStopName != other.destinationStopName) return false
        if (destinationLatitudeLongitude != other.destinationLatitudeLongitude) return false
        if (departureDate != other.departureDate) return false
        if (departureSchedule != other.departureSchedule) return false
        if (arrivalSchedule != other.arrivalSchedule) return false
        if (operator != other.operator) return false
        if (vehicleType != other.vehicleType) return false
        if (serviceInfo != other.serviceInfo) return false
        if (duration != other.duration) return false
        if (stops != other.stops) return false
        if (warning != other.warning) return false
        if (trackerUrl != other.trackerUrl) return false
        return true
    }

    /**
     * Uses the same 31-multiplier fold over all seventeen fields, in equals order. Each of the
     * eight nullable fields contributes 0 when it is null.
     */
    override fun hashCode(): Int {
        // For example, if id hashes to 5 and originCity is null, the result after the second step
        // is 31 * 5 + 0 = 155.
        var result = id.hashCode()
        result = 31 * result + (originCity?.hashCode() ?: 0)
        result = 31 * result + originStopName.hashCode()
        result = 31 * result + (originLatitudeLongitude?.hashCode() ?: 0)
        result = 31 * result + (destinationCity?.hashCode() ?: 0)
        result = 31 * result + destinationStopName.hashCode()
        result = 31 * result + (destinationLatitudeLongitude?.hashCode() ?: 0)
        result = 31 * result + departureDate.hashCode()
        result = 31 * result + departureSchedule.hashCode()
        result = 31 * result + arrivalSchedule.hashCode()
        result = 31 * result + operator.hashCode()
        result = 31 * result + vehicleType.hashCode()
        result = 31 * result + (serviceInfo?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + stops.hashCode()
        result = 31 * result + (warning?.hashCode() ?: 0)
        result = 31 * result + (trackerUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Includes every field, so log output carries stop names, coordinates and URLs verbatim.
     */
    override fun toString(): String {
        return "ItinerarySegmentUIModel(id=$id, originCity=$originCity, originStopName=$originStopName, " +
            "originLatitudeLongitude=$originLatitudeLongitude, destinationCity=$destinationCity, " +
            "destinationStopName=$destinationStopName, destinationLatitudeLongitude=$destinationLatitudeLongitude, " +
            "departureDate=$departureDate, departureSchedule=$departureSchedule, " +
            "arrivalSchedule=$arrivalSchedule, operator=$operator, vehicleType=$vehicleType, " +
            "serviceInfo=$serviceInfo, duration=$duration, stops=$stops, warning=$warning, trackerUrl=$trackerUrl)"
    }

    override fun describeContents() = 0

    /**
     * Writes fields in the order createFromParcel reads them. Nullable strings go straight to
     * writeString, which stores a null marker that readString turns back into null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(originCity)
        dest.writeString(originStopName)
        // writeParcelable accepts a null LatLng and writes a null marker, so missing coordinates
        // come back as null.
        dest.writeParcelable(originLatitudeLongitude, flags)
        dest.writeString(destinationCity)
        dest.writeString(destinationStopName)
        dest.writeParcelable(destinationLatitudeLongitude, flags)
        dest.writeString(departureDate)
        // Both schedules are written without a class name and read back through
        // StopScheduleUIModel.CREATOR, so departure must stay before arrival on both sides.
        departureSchedule.writeToParcel(dest, flags)
        arrivalSchedule.writeToParcel(dest, flags)
        dest.writeParcelable(operator, flags)
        // The enum is stored by constant name. On reading, TransportMode.valueOf throws
        // IllegalArgumentException if the name matches no current constant, so renaming a constant
        // breaks any parcel that still holds the old name.
        dest.writeString(vehicleType.name)
        dest.writeString(serviceInfo)
        dest.writeString(duration)
        // The count comes first, then each stop's payload. The reader loops that many times,
        // calling ItineraryStopUIModel.CREATOR each time.
        dest.writeInt(stops.size)
        stops.forEach { it.writeToParcel(dest, flags) }
        // The warning is optional and goes through writeParcelable, so null is allowed here.
        dest.writeParcelable(warning, flags)
        dest.writeString(trackerUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItinerarySegmentUIModel> = ItinerarySegmentUIModelCreator()
    }

    class ItinerarySegmentUIModelCreator : Parcelable.Creator<ItinerarySegmentUIModel> {
        /**
         * Mirrors writeToParcel read for read. Non-null fields are forced with !!, so a missing
         * value throws NullPointerException rather than producing a partial segment.
         */
        override fun createFromParcel(parcel: Parcel): ItinerarySegmentUIModel {
            val id = parcel.readString()!!
            val originCity = parcel.readString()
            val originStopName = parcel.readString()!!
            // Coordinates are read with this class's class loader and may come back null.
            val originLatitudeLongitude = parcel.readParcelable<LatLng>(ItinerarySegmentUIModel::class.java.classLoader)
            val destinationCity = parcel.readString()
            val destinationStopName = parcel.readString()!!
            val destinationLatitudeLongitude = parcel.readParcelable<LatLng>(ItinerarySegmentUIModel::class.java.classLoader)
            val departureDate = parcel.readString()!!
            val departureSchedule = StopScheduleUIModel.CREATOR.createFromParcel(parcel)
            val arrivalSchedule = StopScheduleUIModel.CREATOR.createFromParcel(parcel)
            // Operator is required, so it must have been written non-null.
            val operator = parcel.readParcelable<Operator>(ItinerarySegmentUIModel::class.java.classLoader)!!
            // readString()!! also throws if the mode name is missing.
            val vehicleType = TransportMode.valueOf(parcel.readString()!!)
            val serviceInfo = parcel.readString()
            val duration = parcel.readString()
            // For example, a stopsSize of 3 reads three stop payloads in order, while 0 leaves the
            // list empty.
            val stopsSize = parcel.readInt()
            val stops = mutableListOf<ItineraryStopUIModel>()
            for (i in 0 until stopsSize) {
                stops.add(ItineraryStopUIModel.CREATOR.createFromParcel(parcel))
            }
            // The warning may come back null, which matches its nullable field.
            val warning = parcel.readParcelable<ItineraryLeg>(ItinerarySegmentUIModel::class.java.classLoader)
            val trackerUrl = parcel.readString()
            return ItinerarySegmentUIModel(
                id = id,
                originCity = originCity,
                originStopName = originStopName,
                originLatitudeLongitude = originLatitudeLongitude,
                destinationCity = destinationCity,
                destinationStopName = destinationStopName,
                destinationLatitudeLongitude = destinationLatitudeLongitude,
                departureDate = departureDate,
                departureSchedule = departureSchedule,
                arrivalSchedule = arrivalSchedule,
                operator = operator,
                vehicleType = vehicleType,
                serviceInfo = serviceInfo,
                duration = duration,
                stops = stops,
                warning = warning,
                trackerUrl = trackerUrl
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ItinerarySegmentUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
