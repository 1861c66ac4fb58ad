/*
 * Carries a user's profile fields and an optional pending-verification warning, and converts them
 * to and from an Android Parcel. writeToParcel and UserInformationCreator.createFromParcel handle
 * the fields in one fixed order, so both must change together.
 */
package app.ui.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class UserInformationUIModel(
    val raldevioId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val memberSince: String,
    val emailOptIn: Boolean,
    val pendingVerificationWarningTitle: String? = null,
    val pendingVerificationWarningDescription: CharSequence? = null,
    val photoUrl: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(raldevioId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(memberSince)
        // Stored as 1 or 0, and read back as true for any non-zero value.
        dest.writeInt(if (emailOptIn) 1 else 0)
        dest.writeString(pendingVerificationWarningTitle)
        // TextUtils writes the CharSequence with its parcelable spans and accepts null, which
        // writeString cannot do for a CharSequence.
        TextUtils.writeToParcel(pendingVerificationWarningDescription, dest, flags)
        dest.writeString(photoUrl)
    }

    companion object {
        @JvmField
        val CREATOR = UserInformationCreator()
    }

    class UserInformationCreator : Parcelable.Creator<UserInformationUIModel> {
        /**
         * Positional arguments are evaluated left to right, so their order must match the write
         * order. Each of the five !! calls throws if a required string was written as null.
         */
        override fun createFromParcel(source: Parcel): UserInformationUIModel =
            UserInformationUIModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readString(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                source.readString(),
            )

        override fun newArray(size: Int): Array<UserInformationUIModel?> = arrayOfNulls(size)
    }
}
