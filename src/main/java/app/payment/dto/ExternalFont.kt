/*
 * Describes a font family and its list of files, loaded by Gson and parcelled by writing the name,
 * then a count, then each FontFile in place. createFromParcel reads the same sequence back, using
 * the count to know how many FontFile records follow.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ExternalFont(
    @SerializedName("family_name")
    val familyName: String,
    @SerializedName("files")
    val files: List<FontFile>
) : Parcelable {

    override fun describeContents() = 0

    override fun toString() = "ExternalFontDTO(familyName=$familyName, files=$files)"

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(familyName)

        // files
        writeInt(files.size)
        // Each FontFile writes its fields inline with no per-item flag, so the reader must call
        // FontFile.CREATOR once per counted entry.
        files.forEach { it.writeToParcel(parcel, flags) }
    }

    /**
     * A companion object named CREATOR is also emitted as the static CREATOR field Android reads.
     */
    companion object CREATOR : Parcelable.Creator<ExternalFont> {
        override fun createFromParcel(parcel: Parcel): ExternalFont = ExternalFont(
            familyName = parcel.readString()!!,
            files = run {
                val filesCount = parcel.readInt()
                val files = ArrayList<FontFile>(filesCount)

                // A count of 0 gives an empty range, so the loop is skipped and an empty list is
                // returned.
                for (i in 1..filesCount) {
                    files.add(FontFile.CREATOR.createFromParcel(parcel))
                }

                return@run files
            }
        )

        override fun newArray(size: Int): Array<ExternalFont?> = arrayOfNulls(size)
    }
}
