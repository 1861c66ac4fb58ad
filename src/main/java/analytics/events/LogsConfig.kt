/*
 * Holds five nullable logging and event settings and implements Parcelable by hand. writeToParcel
 * stores each field as a presence flag followed by its value when present. LogsConfigCreator reads
 * the fields back in the same order, so the two methods must change together.
 */
package analytics.events

import android.os.Parcel
import android.os.Parcelable

data class LogsConfig(
    val isLogsEnabled: Boolean?,
    val isEventsEnabled: Boolean?,
    val maxBatchQueued: Int?,
    val loaderTimeOut: Int?,
    val serviceTimeOut: Int?
) : Parcelable {
    /**
     * Zero declares that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "YunoEventsLogsConfig(isLogsEnabled=$isLogsEnabled, isEventsEnabled=$isEventsEnabled, maxBatchQueued=$maxBatchQueued, loaderTimeOut=$loaderTimeOut, serviceTimeOut=$serviceTimeOut)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each field is written as a flag, then its value if present: true becomes 1,1; false
        // becomes 1,0; null becomes a lone 0; and maxBatchQueued=50 becomes 1,50.
        if (isLogsEnabled == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if (isLogsEnabled) 1 else 0) }
        if (isEventsEnabled == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if (isEventsEnabled) 1 else 0) }
        if (maxBatchQueued == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(maxBatchQueued) }
        if (loaderTimeOut == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(loaderTimeOut) }
        if (serviceTimeOut == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(serviceTimeOut) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogsConfig> = LogsConfigCreator()
    }

    class LogsConfigCreator : Parcelable.Creator<LogsConfig> {
        override fun createFromParcel(parcel: Parcel): LogsConfig {
            // Parcels are read sequentially, so a zero flag means no value int follows, and any
            // nonzero value read back counts as true.
            val logsEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val eventsEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val maxBatch = if (parcel.readInt() == 0) null else parcel.readInt()
            val loaderTimeout = if (parcel.readInt() == 0) null else parcel.readInt()
            val serviceTimeout = if (parcel.readInt() == 0) null else parcel.readInt()

            return LogsConfig(logsEnabled, eventsEnabled, maxBatch, loaderTimeout, serviceTimeout)
        }

        override fun newArray(size: Int): Array<LogsConfig?> {
            return arrayOfNulls(size)
        }
    }
}
