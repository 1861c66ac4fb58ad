/*
 * Describes an image to show, either as an Android resource id or as a URL with fallback text; the
 * interface is sealed, so a when over it must handle both kinds. Both classes implement Parcelable
 * by hand: writeToParcel writes the fields in a fixed order, and the matching CREATOR reads them
 * back in that same order, so adding a field means changing both together. Equality and hashing
 * compare field values, not identity.
 */
package app.image

import android.os.Parcel
import android.os.Parcelable

sealed interface Image : Parcelable {
    class ResourceImage(
        val imageResourceId: Int
    ) : Image {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes only the resource id, and createFromParcel below reads exactly one Int back.
            dest.writeInt(imageResourceId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResourceImage) return false
            return imageResourceId == other.imageResourceId
        }

        override fun hashCode(): Int = imageResourceId.hashCode()

        override fun toString(): String = "ResourceImage(imageResourceId=$imageResourceId)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ResourceImage> =
                object : Parcelable.Creator<ResourceImage> {
                    override fun createFromParcel(parcel: Parcel) =
                        ResourceImage(parcel.readInt())

                    override fun newArray(size: Int): Array<ResourceImage?> = arrayOfNulls(size)
                }
        }
    }

    class UrlImage(
        val imageUrl: String,
        val textOnLoadFailed: String = ""
    ) : Image {

        override fun describeContents(): Int = 0

        /**
         * imageUrl is written before textOnLoadFailed, and createFromParcel reads them in that
         * order. Swapping either side would put the URL into the fallback text.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(imageUrl)
            dest.writeString(textOnLoadFailed)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlImage) return false

            if (imageUrl != other.imageUrl) return false
            if (textOnLoadFailed != other.textOnLoadFailed) return false

            return true
        }

        /**
         * Hashes both fields, the same ones equals compares, so equal objects always get equal
         * hashes.
         */
        override fun hashCode(): Int {
            var result = imageUrl.hashCode()
            result = 31 * result + textOnLoadFailed.hashCode()
            return result
        }

        override fun toString(): String =
            "UrlImage(imageUrl=$imageUrl, textOnLoadFailed=$textOnLoadFailed)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UrlImage> =
                object : Parcelable.Creator<UrlImage> {
                    // Both reads use !! because neither property is nullable. A parcel written by
                    // writeToParcel above holds two non-null strings, so a round trip passes the
                    // assertions.
                    override fun createFromParcel(parcel: Parcel) =
                        UrlImage(
                            parcel.readString()!!,
                            parcel.readString()!!
                        )

                    override fun newArray(size: Int): Array<UrlImage?> = arrayOfNulls(size)
                }
        }
    }
}
