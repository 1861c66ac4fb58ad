/*
 * Holds four optional settings parsed by Gson from the annotated JSON keys and makes them
 * Parcelable. A Parcel stores no field names, so writeToParcel and createFromParcel must handle
 * the fields in the same order with the same encoding.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentMethodListSettingsDTO(

	@SerializedName("condensed_checkout_view")
	val condensedCheckoutView: Boolean?,

	@SerializedName("edit_payment_method_list")
	val editPaymentMethodList: Boolean?,

	@SerializedName("preselected_payment_method")
	val preselectedPaymentMethod: String?,

	@SerializedName("unfolded_display")
	val unfoldedDisplay: Boolean?

) : Parcelable {
	override fun describeContents() = 0

	/**
	 * Each nullable Boolean is written as a presence int, followed by a value int only when it is
	 * present. For example, null writes just 0, false writes 1 then 0, and true writes 1 then 1.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if (condensedCheckoutView == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(if (condensedCheckoutView) 1 else 0)
		}
		if (editPaymentMethodList == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(if (editPaymentMethodList) 1 else 0)
		}
		writeString(preselectedPaymentMethod)
		if (unfoldedDisplay == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(if (unfoldedDisplay) 1 else 0)
		}
	}

	companion object CREATOR : Parcelable.Creator<PaymentMethodListSettingsDTO> {
		/**
		 * The arguments are read in declaration order, which matches the order in which
		 * writeToParcel wrote them.
		 */
		override fun createFromParcel(parcel: Parcel) = with(parcel) {
			PaymentMethodListSettingsDTO(
				if (readInt() == 0) null else readInt() != 0,
				if (readInt() == 0) null else readInt() != 0,
				readString(),
				if (readInt() == 0) null else readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<PaymentMethodListSettingsDTO?> = arrayOfNulls(size)
	}
}
