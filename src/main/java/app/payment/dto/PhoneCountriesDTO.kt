/*
 * Holds one phone country entry for Gson parsing and Parcel transport: four optional strings and
 * an optional nested prefix rule.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhoneCountriesDTO(
	@SerializedName("country_name")
	val name: String?,
	@SerializedName("country_code")
	val code: String?,
	@SerializedName("icon_url")
	val iconUrl: String?,
	@SerializedName("icon")
	val icon: String?,
	@SerializedName("prefix_phone")
	val prefixPhone: PrefixPhoneDTO?,
) : Parcelable {
	override fun describeContents() = 0

	/**
	 * writeString accepts null and readString returns it, so the strings need no presence flag.
	 * Only the nested object gets a leading 0 or 1.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(name)
		writeString(code)
		writeString((iconUrl))
		writeString(icon)
		if (prefixPhone == null) {
			writeInt(0)
		} else {
			writeInt(1)
			prefixPhone.writeToParcel(dest, flags)
		}
	}

	companion object CREATOR : Parcelable.Creator<PhoneCountriesDTO> {
		override fun createFromParcel(parcel: Parcel) = with(parcel) {
			// The reads follow the write order, and the prefix object is read only when its flag
			// is nonzero.
			PhoneCountriesDTO(
				readString(),
				readString(),
				readString(),
				readString(),
				if (readInt() == 0) null else PrefixPhoneDTO.CREATOR.createFromParcel(this)
			)
		}

		override fun newArray(size: Int) = arrayOfNulls<PhoneCountriesDTO>(size)
	}
}
