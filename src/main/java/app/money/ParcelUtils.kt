package app.money

import android.os.Parcel
import android.os.Parcelable

@Suppress("UNCHECKED_CAST")
fun <T : Parcelable> Parcel.readParcelableByName(className: String): T {
    // Throws ClassNotFoundException for an unknown name and NullPointerException when the parcel
    // holds null.
    return readParcelable<T>(Class.forName(className).classLoader)!!
}

/** readParcelableByName for callers that pass the parcel as an argument. */
object ParcelUtils {
    fun readParcelableByName(parcel: Parcel, className: String): Parcelable = parcel.readParcelableByName(className)
}
