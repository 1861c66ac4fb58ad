/*
 * Holds a provider, token, collect URL and optional timeout as an Action2 that round-trips through
 * an Android Parcel; writeToParcel and CREATOR.createFromParcel must keep the same field order, or
 * every later field is misread.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable

data class PaymentActionThreeDSecureSetup(
  val provider: String?,
  val token: String?,
  val collectUrl: String?,
  val timeoutValue: Long?
) : Action2(), Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(provider)
    dest.writeString(token)
    dest.writeString(collectUrl)
    // Parcel has no nullable long, so a 0/1 flag precedes the value: a null timeout writes only 0,
    // and createFromParcel reads the long only after a nonzero flag.
    if (timeoutValue == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(timeoutValue)
    }
  }

  companion object CREATOR : Parcelable.Creator<PaymentActionThreeDSecureSetup> {
    override fun createFromParcel(parcel: Parcel): PaymentActionThreeDSecureSetup {
      return PaymentActionThreeDSecureSetup(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong()
      )
    }

    override fun newArray(size: Int): Array<PaymentActionThreeDSecureSetup?> {
      return arrayOfNulls(size)
    }
  }
}
