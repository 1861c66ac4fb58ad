/*
 * A Parcelable record of seven strings that are written and read in declaration order.
 */
package documents

import android.os.Parcel
import android.os.Parcelable

/** An identity document type a country accepts (from the SDK settings): its code, names, check regex and use. */
data class DocumentType(
    val country: String,
    val code: String,
    val description: String,
    val displayCode: String,
    val displayDescription: String,
    val regex: String,
    val function: String,
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; a null string throws
     * NullPointerException through !!.
     */
    constructor(source: Parcel) : this(
        source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!,
        source.readString()!!, source.readString()!!, source.readString()!!,
    )

    override fun describeContents() = 0

    /**
     * Adding or reordering a field needs the same change in the Parcel constructor, or values
     * shift into the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(country)
        writeString(code)
        writeString(description)
        writeString(displayCode)
        writeString(displayDescription)
        writeString(regex)
        writeString(function)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentType> = object : Parcelable.Creator<DocumentType> {
            override fun createFromParcel(source: Parcel): DocumentType = DocumentType(source)
            override fun newArray(size: Int): Array<DocumentType?> = arrayOfNulls(size)
        }
    }
}
