/*
 * Describes an image by type and value, plus optional additional data, expiration time and
 * reference, and parcels all five fields. Strings are written directly, while the nullable Int
 * expiration time uses a presence flag so that null survives the round trip.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class ImageDynamicModel(
    private val additionalData: String?,
    private val expirationTime : Int?,
    private val reference: String?,
    val type: String?,
    val value: String?
): Parcelable {
    override fun describeContents(): Int  = 0

    override fun toString(): String {
        return "ImageDynamicModel(additionalData=$additionalData, expirationTime=$expirationTime, reference=$reference, type=$type, value=$value)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(additionalData)
        // Flag 0 means no expiration time follows, and flag 1 is followed by the int; for example,
        // 30 writes 1 and then 30.
        if (expirationTime == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(expirationTime)
        }
        dest.writeString(reference)
        dest.writeString(type)
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<ImageDynamicModel> {
        override fun createFromParcel(source: Parcel): ImageDynamicModel =
            ImageDynamicModel(
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int): Array<ImageDynamicModel?> = arrayOfNulls(size)
    }

}
