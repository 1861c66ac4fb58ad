/*
 * Wraps one optional nested object for Gson parsing and parcelling. A 0 or 1 presence int comes
 * first, and the nested object's own writer and CREATOR handle everything after it.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentMethodsDTO(
	@SerializedName("CLICK_TO_PAY")
	val clickToPay: ClickToPayDto?
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if (clickToPay == null) {
			writeInt(0)
		} else {
			writeInt(1)
			clickToPay.writeToParcel(dest, flags)
		}
	}

	companion object CREATOR : Parcelable.Creator<PaymentMethodsDTO> {
		override fun createFromParcel(parcel: Parcel) = with(parcel) {
			PaymentMethodsDTO(
				if (readInt() == 0) null else ClickToPayDto.CREATOR.createFromParcel(this)
			)
		}

		override fun newArray(size: Int) = arrayOfNulls<PaymentMethodsDTO>(size)
	}
}
