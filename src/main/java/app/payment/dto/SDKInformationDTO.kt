/*
 * Gathers country and document lists, link resources, a refresh time and payment methods from one
 * Gson response and parcels them as one object. Every field is preceded by a presence int, and
 * nested objects use their own writers. Each nested CREATOR must therefore consume exactly what
 * its writer produced, or every later field is misread.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SDKInformationDTO(

	@SerializedName("countries")
	val countries: List<PhoneCountriesDTO>?,

	@SerializedName("document_types")
	val documentTypes: List<UserDocumentDto>?,

	@SerializedName("link")
	val links: LinkResourcesDTO?,

	@SerializedName("time_to_refresh")
	val timeToRefresh: Double?,

	@SerializedName("payment_methods")
	val paymentMethods: PaymentMethodsDTO?

	): Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if (countries == null) {
			writeInt(0)
		} else {
			writeInt(1)
			// The element count is written before the elements so the reader can size the list. An
			// empty list writes 1 then 0 and is rebuilt as an empty list, not as null.
			writeInt(countries.size)
			countries.forEach {
				it.writeToParcel(dest, flags)
			}
		}
		if (documentTypes == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(documentTypes.size)
			documentTypes.forEach {
				it.writeToParcel(dest, flags)
			}
		}
		if (links == null) {
			writeInt(0)
		} else {
			writeInt(1)
			links.writeToParcel(dest, flags)
		}
		if (timeToRefresh == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeDouble(timeToRefresh)
		}
		if (paymentMethods == null) {
			writeInt(0)
		} else {
			writeInt(1)
			paymentMethods.writeToParcel(dest, flags)
		}
	}

	companion object CREATOR : Parcelable.Creator<SDKInformationDTO> {
		override fun createFromParcel(parcel: Parcel) = with(parcel) {
			SDKInformationDTO(
				if (readInt() == 0) {
					null
				} else {
					// List(n) calls the builder n times in index order, and each call reads the
					// next element from the parcel.
					List(readInt()) {
						PhoneCountriesDTO.CREATOR.createFromParcel(this)
					}
				},
				if (readInt() == 0) {
					null
				} else {
					List(readInt()) {
						UserDocumentDto.CREATOR.createFromParcel(this)
					}
				},
				if (readInt() == 0) null else LinkResourcesDTO.CREATOR.createFromParcel(this),
				if (readInt() == 0) null else readDouble(),
				if (readInt() == 0) null else PaymentMethodsDTO.CREATOR.createFromParcel(this)
			)
		}

		override fun newArray(size: Int) = arrayOfNulls<SDKInformationDTO>(size)
	}
}
