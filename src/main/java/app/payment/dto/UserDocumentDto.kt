/*
 * Holds one document type's data from JSON: country, code, descriptions, display variants, a regex
 * and a function value, all nullable strings. It also lets the record cross Android component
 * boundaries as a Parcelable. The regex and function are stored and parceled only as text; nothing
 * here compiles or runs them. writeToParcel and UserDocumentCreator share a fixed order of seven
 * strings.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserDocumentDto(
    @SerializedName("country") val country: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("display_code") val displayCode: String?,
    @SerializedName("display_description") val displayDescription: String?,
    @SerializedName("regex") val regex: String?,
    @SerializedName("function") val function: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "UserDocumentDTO(country=$country, code=$code, description=$description, displayCode=$displayCode, displayDescription=$displayDescription, regex=$regex, function=$function)"
    }

    /**
     * Seven strings in declaration order; the creator must read the same count, because reading
     * too few or too many shifts every later value in a shared parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(country)
        out.writeString(code)
        out.writeString(description)
        out.writeString(displayCode)
        out.writeString(displayDescription)
        out.writeString(regex)
        out.writeString(function)
    }

    class UserDocumentCreator : Parcelable.Creator<UserDocumentDto> {
        /**
         * Positional reads: the first string becomes country and the seventh becomes function,
         * matching the write order above.
         */
        override fun createFromParcel(parcel: Parcel): UserDocumentDto {
            return UserDocumentDto(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserDocumentDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * CREATOR points to a UserDocumentCreator, which is how Android code such as
         * readParcelable gets an instance back from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserDocumentDto> = UserDocumentCreator()
    }
}
