/*
 * Pairs an optional phone prefix with an optional regex string and parcels them as two nullable
 * strings. They are read back in the order they were written, so swapping either the writes or the
 * reads would swap the two values.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrefixPhoneDTO(
	@SerializedName("prefix")
	val prefix: String?,
	@SerializedName("regex")
	val regex: String?
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(prefix)
		writeString(regex)
	}

	companion object CREATOR : Parcelable.Creator<PrefixPhoneDTO> {
		override fun createFromParcel(parcel: Parcel) = with(parcel) {
			PrefixPhoneDTO(
				readString(),
				readString()
			)
		}

		override fun newArray(size: Int): Array<PrefixPhoneDTO?> = arrayOfNulls(size)
	}
}
