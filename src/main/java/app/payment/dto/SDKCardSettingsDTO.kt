/*
 * Holds optional card-entry settings parsed by Gson, made up of three Booleans and a mode string.
 * They are written to a Parcel in declaration order so that the CREATOR can rebuild them by
 * reading in that same order.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SDKCardSettingsDTO(

	@SerializedName("credit_card_only_processing")
	val creditCardOnlyProcessing: Boolean?,

	@SerializedName("enable_ocr")
	val enableOcr: Boolean?,

	@SerializedName("save_on_success")
	val saveOnSuccess: Boolean?,

	@SerializedName("visualization_mode")
	val visualizationMode: String?

) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if (creditCardOnlyProcessing == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(if (creditCardOnlyProcessing) 1 else 0)
		}
		if (enableOcr == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(if (enableOcr) 1 else 0)
		}
		if (saveOnSuccess == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(if (saveOnSuccess) 1 else 0)
		}
		// The mode string goes last without a flag, because writeString carries null by itself.
		writeString(visualizationMode)
	}

	companion object CREATOR : Parcelable.Creator<SDKCardSettingsDTO> {
		override fun createFromParcel(parcel: Parcel) = with(parcel) {
			// Each Boolean first reads a presence int, and only when that int is nonzero is a
			// second int read. Any nonzero value in the second int means true, so a parcel of 1, 0
			// gives false and a lone 0 gives null.
			SDKCardSettingsDTO(
				if (readInt() == 0) null else readInt() != 0,
				if (readInt() == 0) null else readInt() != 0,
				if (readInt() == 0) null else readInt() != 0,
				readString()
			)
		}

		override fun newArray(size: Int) = arrayOfNulls<SDKCardSettingsDTO>(size)
	}
}
