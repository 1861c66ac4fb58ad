/*
 * Holds latitude and longitude as optional strings and parcels them as two strings in a fixed
 * order.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class Geolocation(
    val latitude: String?,
    val longitude: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "Geolocation(latitude=$latitude, longitude=$longitude)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Latitude is written before longitude, and createFromParcel reads them in that order;
        // swapping either side would exchange the coordinates.
        dest.writeString(latitude)
        dest.writeString(longitude)
    }

    companion object CREATOR : Parcelable.Creator<Geolocation> {
        override fun createFromParcel(source: Parcel): Geolocation =
            Geolocation(
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int): Array<Geolocation?> = arrayOfNulls(size)
    }
}
