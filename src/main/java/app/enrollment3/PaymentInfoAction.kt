/*
 * Holds provider and payment-method types, optional display strings and an optional UiModel as a
 * Parcelable Action2. Writing and reading mirror each other field by field, and the nested UiModel
 * is written inline behind a presence flag.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable
import app.model3.UiModel
import kotlinx.parcelize.parcelableCreator

data class PaymentInfoAction(
  val providerType: String,
  val paymentMethodType: String,
  val name: String?,
  val icon: String?,
  val statusScreen: String?,
  val ui: UiModel?
) : Action2(), Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(providerType)
    dest.writeString(paymentMethodType)
    dest.writeString(name)
    dest.writeString(icon)
    dest.writeString(statusScreen)
    if (ui == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The UiModel's fields are written straight into this parcel with no class name, so reading
      // must call its creator directly on the same parcel, as createFromParcel does.
      ui.writeToParcel(dest, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<PaymentInfoAction> {
    override fun createFromParcel(parcel: Parcel): PaymentInfoAction {
      // The first two strings back non-null properties, so a parcel holding null there throws
      // NullPointerException at the !! checks.
      return PaymentInfoAction(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<UiModel>().createFromParcel(
          parcel
        )
      )
    }

    override fun newArray(size: Int): Array<PaymentInfoAction?> {
      return arrayOfNulls(size)
    }
  }
}
