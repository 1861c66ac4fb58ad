/*
 * Describes a redirect with three required URLs, optional display strings and optional redirect
 * settings, serialized to a Parcel by hand. Each nullable non-string field is preceded by a 0/1
 * presence flag, and createFromParcel reads the fields back in exactly the order writeToParcel
 * writes them.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable
import app.enrollment2.RedirectType
import payments.intent.UrlLoadingStrategy

data class RedirectAction(
  val initialUrl: String,
  val successUrl: String,
  val errorUrl: String,
  val type: String? = null,
  val name: String? = null,
  val icon: String? = null,
  val urlType: RedirectType? = null,
  val openExternalBrowser: Boolean? = null,
  val redirectStrategy: UrlLoadingStrategy? = null
) : Action2() {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(initialUrl)
    dest.writeString(successUrl)
    dest.writeString(errorUrl)
    dest.writeString(type)
    dest.writeString(name)
    dest.writeString(icon)
    if (urlType == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The enum is stored by its name, so RedirectType.valueOf in createFromParcel throws
      // IllegalArgumentException if the written name no longer matches a constant.
      dest.writeString(urlType.name)
    }
    if (openExternalBrowser == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The Boolean becomes an int after its flag: true writes 1 then 1, false writes 1 then 0,
      // and null writes only 0.
      dest.writeInt(if (openExternalBrowser) 1 else 0)
    }
    if (redirectStrategy == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      redirectStrategy.writeToParcel(dest, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<RedirectAction> {
    override fun createFromParcel(parcel: Parcel): RedirectAction {
      return RedirectAction(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else RedirectType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) UrlLoadingStrategy.createFromParcel(parcel) else null
      )
    }

    override fun newArray(size: Int): Array<RedirectAction?> {
      return arrayOfNulls(size)
    }
  }
}
