/*
 * Carries three nullable settings read from JSON and parcels them. Because Parcel has no null form
 * for primitives, writeToParcel puts a presence int before each value. The creator reads that int
 * and only then reads the value, so the reads must follow the writes field by field.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AutocompleteByZipCodeDto(
    @SerializedName("enabled") val enable: Boolean?,
    @SerializedName("min_length") val minLength: Int?,
    @SerializedName("max_length") val maxLength: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AutocompleteByZipCodeDTO(enable=$enable, minLength=$minLength, maxLength=$maxLength)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Layout per field is a flag (0 for null, 1 for present), followed by the value only when
        // the flag is 1; a null field takes one int, a present one takes two.
        out.writeInt(if (enable == null) 0 else 1)
        if (enable != null) {
            out.writeInt(if (enable) 1 else 0)
        }
        out.writeInt(if (minLength == null) 0 else 1)
        if (minLength != null) {
            out.writeInt(minLength)
        }
        out.writeInt(if (maxLength == null) 0 else 1)
        if (maxLength != null) {
            out.writeInt(maxLength)
        }
    }

    class AutocompleteByZipCodeCreator : Parcelable.Creator<AutocompleteByZipCodeDto> {
        override fun createFromParcel(parcel: Parcel): AutocompleteByZipCodeDto {
            // Kotlin evaluates arguments left to right, so the readInt calls run in write order;
            // for example, enable=true, minLength=null, maxLength=10 writes 1,1,0,1,10, which
            // reads back as true, null, 10.
            return AutocompleteByZipCodeDto(
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AutocompleteByZipCodeDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutocompleteByZipCodeDto> = AutocompleteByZipCodeCreator()
    }
}
