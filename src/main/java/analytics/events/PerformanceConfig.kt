/*
 * Holds two performance flags and carries them across Android component boundaries as a
 * Parcelable. Value equality means two configs with the same flags compare and hash alike.
 */
package analytics.events

import android.os.Parcel
import android.os.Parcelable

class PerformanceConfig(
    val metricsEnabled: Boolean,
    val networkEnabled: Boolean
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each flag is written as the int 1 or 0. The order must match the reads in
        // createFromParcel: metricsEnabled first, then networkEnabled.
        out.writeInt(if (metricsEnabled) 1 else 0)
        out.writeInt(if (networkEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        // Zero declares that no file descriptors are among the written contents.
        return 0
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PerformanceConfig) return false

        if (metricsEnabled != other.metricsEnabled) return false
        if (networkEnabled != other.networkEnabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = if (metricsEnabled) 1 else 0
        // Yields only 0, 1, 31 or 32. For example, metrics on and network off gives 31 * 1 + 0 =
        // 31, and both on gives 32.
        result = 31 * result + if (networkEnabled) 1 else 0
        return result
    }

    override fun toString(): String {
        return "YunoPerformanceConfig(isPerformanceMetricsEnabled=$metricsEnabled, isPerformanceNetworkEnabled=$networkEnabled)"
    }

    companion object CREATOR : Parcelable.Creator<PerformanceConfig> {
        override fun createFromParcel(parcel: Parcel): PerformanceConfig {
            // Kotlin evaluates arguments left to right, so the first int read becomes
            // metricsEnabled. Any nonzero value reads as true.
            return PerformanceConfig(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PerformanceConfig?> {
            return arrayOfNulls(size)
        }
    }
}
