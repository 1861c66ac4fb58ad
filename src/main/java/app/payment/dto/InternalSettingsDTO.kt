/*
 * Bundles the optional "events_logs" and "fraud" settings parsed by Gson and moves them through an
 * Android Parcel. writeToParcel puts each field behind a flag and lets its own class write the
 * body; the CREATOR reads flag and body for eventsLogs first, then fraud, so both sides must keep
 * that field order.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InternalSettingsDTO(
    @SerializedName("events_logs")
    val eventsLogs: EventsLogs?,
    @SerializedName("fraud")
    val fraud: Fraud?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InternalSettingsDTO> =
            object : Parcelable.Creator<InternalSettingsDTO> {
                // Each readInt consumes one flag before the nested creator runs; if EventsLogs
                // read more or less than it wrote, the fraud flag would be read from the wrong
                // place.
                override fun createFromParcel(parcel: Parcel): InternalSettingsDTO {
                    return InternalSettingsDTO(
                        eventsLogs = if (parcel.readInt() == 0) null else (EventsLogs.CREATOR.createFromParcel(
                            parcel
                        )),
                        fraud = if (parcel.readInt() == 0) null else (Fraud.CREATOR.createFromParcel(
                            parcel
                        ))
                    )
                }

                override fun newArray(size: Int): Array<InternalSettingsDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field is preceded by a presence flag: 0 for null, 1 for a value
        if (eventsLogs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eventsLogs.writeToParcel(parcel, flags)
        }
        if (fraud == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fraud.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
