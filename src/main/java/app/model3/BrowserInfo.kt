/*
 * Holds browser and screen details as nullable strings and Booleans and moves them through a
 * Parcel. Each nullable Boolean becomes a presence int followed, when present, by 1 or 0.
 * createFromParcel reads the same sequence in declaration order, so adding or reordering a field
 * means changing both methods together.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class BrowserInfo(
    val browserTimeDifference: String? = null,
    val colorDepth: String? = null,
    val javaEnabled: Boolean? = null,
    val screenWidth: String? = null,
    val screenHeight: String? = null,
    val userAgent: String? = null,
    val language: String? = null,
    val javascriptEnabled: Boolean? = true,
    val acceptBrowser: String? = null,
    val acceptContent: String? = null,
    val acceptHeader: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(this@BrowserInfo.browserTimeDifference)
        writeString(this@BrowserInfo.colorDepth)
        // javaEnabled = false writes 1 then 0, while null writes only 0, so the reader knows
        // whether to take a second int.
        if (this@BrowserInfo.javaEnabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (this@BrowserInfo.javaEnabled) 1 else 0)
        }
        writeString(this@BrowserInfo.screenWidth)
        writeString(this@BrowserInfo.screenHeight)
        writeString(this@BrowserInfo.userAgent)
        writeString(this@BrowserInfo.language)
        if (this@BrowserInfo.javascriptEnabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (this@BrowserInfo.javascriptEnabled) 1 else 0)
        }
        writeString(this@BrowserInfo.acceptBrowser)
        writeString(this@BrowserInfo.acceptContent)
        writeString(this@BrowserInfo.acceptHeader)
    }

    companion object CREATOR : Parcelable.Creator<BrowserInfo> {

        override fun createFromParcel(parcel: Parcel): BrowserInfo = with(parcel) {
            // Arguments are positional, and a javascriptEnabled read back as null stays null
            // instead of taking its default of true.
            BrowserInfo(
                readString(),
                readString(),
                if (readInt() == 0) null else readInt() != 0,
                readString(),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else readInt() != 0,
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<BrowserInfo?> = arrayOfNulls(size)

    }

}
