/*
 * A hand-parcelled token holder: the token string goes first, then the two optional details
 * through writeValue, and CREATOR reads them back in that order.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import models.GenerateTokenWithInformationData

/** The one-time token a payment produces, with the mapped token details or extra data when there are some. */
data class Ott(
    val token: String,
    val mapProcessResponse: TokenModel? = null,
    val additionalData: GenerateTokenWithInformationData? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        // writeValue keeps nulls and any Parcelable or Serializable value.
        dest.writeValue(mapProcessResponse)
        dest.writeValue(additionalData)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Ott> {
            // A null token string fails at !!. Each readValue gets Ott's class loader so it can
            // load the stored value's class, and the casts throw ClassCastException if a value of
            // another type was written in that position.
            override fun createFromParcel(parcel: Parcel): Ott = Ott(
                parcel.readString()!!,
                parcel.readValue(Ott::class.java.classLoader) as TokenModel?,
                parcel.readValue(Ott::class.java.classLoader) as GenerateTokenWithInformationData?,
            )

            override fun newArray(size: Int): Array<Ott?> = arrayOfNulls(size)
        }
    }
}
