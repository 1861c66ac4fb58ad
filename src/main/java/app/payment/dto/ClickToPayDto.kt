/*
 * Wraps an optional list of integration items from JSON and parcels it. writeToParcel writes a
 * presence flag, then the count, then each item through the item's own writeToParcel. The creator
 * mirrors that and rebuilds the items with IntegrationItemDTO.CREATOR, so both sides depend on
 * that class reading exactly what it writes.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClickToPayDto(
    @SerializedName("integrations") val integrations: List<IntegrationItemDTO>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ClickToPayDTO(integrations=$integrations)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1,0, so the creator can tell null
        // from empty.
        out.writeInt(if (integrations == null) 0 else 1)
        if (integrations != null) {
            out.writeInt(integrations.size)
            integrations.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    class ClickToPayCreator : Parcelable.Creator<ClickToPayDto> {
        override fun createFromParcel(parcel: Parcel): ClickToPayDto {
            return ClickToPayDto(
                if (parcel.readInt() == 0) null else (parcel.readInt().let { size ->
                    ArrayList<IntegrationItemDTO>(size).apply {
                        // When size is 0, the range 0..-1 is empty and the result is an empty
                        // list, not null.
                        for (i in 0..(size - 1)) {
                            val integrationItem = IntegrationItemDTO.CREATOR.createFromParcel(parcel)
                            add(integrationItem)
                        }
                    }
                })
            )
        }

        override fun newArray(size: Int): Array<ClickToPayDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClickToPayDto> = ClickToPayCreator()
    }
}
