/*
 * Holds optional switches and numeric limits for events, logs, metrics and network, filled by Gson
 * from snake_case keys and carried across Android components as a Parcelable. All seven fields are
 * nullable and share one wire pattern: an int presence flag, then the value as an int only when
 * present. Booleans become 1 or 0, and the three Int settings are written unchanged. Because the
 * parcel holds no field names, createFromParcel must read the fields in exactly the order
 * writeToParcel writes them; adding, removing or reordering a field means editing both.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EventsLogs(
    @SerializedName("enable_events")
    val enableEvents: Boolean?,
    @SerializedName("enable_logs")
    val enableLogs: Boolean?,
    @SerializedName("enable_metrics")
    val enableMetrics: Boolean?,
    @SerializedName("enable_network")
    val enableNetwork: Boolean?,
    @SerializedName("loader_timeout")
    val loaderTimeout: Int?,
    @SerializedName("sdk_max_batch_queued")
    val sdkMaxBatchQueued: Int?,
    @SerializedName("service_timeout")
    val serviceTimeout: Int?
) : Parcelable {

    override fun describeContents() = 0

    override fun toString() =
        "EventsLogsDTO(enableEvents=$enableEvents, enableLogs=$enableLogs, enableMetrics=$enableMetrics, " +
            "enableNetwork=$enableNetwork, loaderTimeout=$loaderTimeout, sdkMaxBatchQueued=$sdkMaxBatchQueued, " +
            "serviceTimeout=$serviceTimeout)"

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // Example: enableEvents = false and loaderTimeout = null give the ints 1, 0 for the first
        // and 0 for the second.
        if (enableEvents == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (enableEvents) 1 else 0)
        }
        if (enableLogs == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (enableLogs) 1 else 0)
        }
        if (enableMetrics == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (enableMetrics) 1 else 0)
        }
        if (enableNetwork == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (enableNetwork) 1 else 0)
        }
        // The flag keeps a timeout of 0 distinct from an absent one: 0 is written as 1, 0 and null
        // as just 0.
        if (loaderTimeout == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(loaderTimeout)
        }
        if (sdkMaxBatchQueued == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sdkMaxBatchQueued)
        }
        if (serviceTimeout == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(serviceTimeout)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<EventsLogs> = object : Parcelable.Creator<EventsLogs> {
            // Each argument consumes its flag and then, only if the flag is nonzero, its value, in
            // source order. Reordering these lines would shift every later read onto the wrong
            // int.
            override fun createFromParcel(parcel: Parcel): EventsLogs = EventsLogs(
                enableEvents = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                enableLogs = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                enableMetrics = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                enableNetwork = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                loaderTimeout = if (parcel.readInt() == 0) null else parcel.readInt(),
                sdkMaxBatchQueued = if (parcel.readInt() == 0) null else parcel.readInt(),
                serviceTimeout = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<EventsLogs?> = arrayOfNulls(size)
        }
    }
}
