/*
 * Parcelable holder for an optional ActionStatus level, with value equality on that level. Writing
 * and reading follow the same layout: an int flag, which is 1 when a level is present, then the
 * enum name as a string.
 */
package app.checkout.core

import android.os.Parcel
import android.os.Parcelable

class AnalyticsConfiguration(val level: ActionStatus?) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        level?.let {
            // Flag 1 tells the reader that a name string follows; for null, flag 0 is written
            // alone.
            out.writeInt(1)
            out.writeString(level.name)
        } ?: run {
            out.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsConfiguration> =
            AnalyticsConfigurationCreator()
    }

    class AnalyticsConfigurationCreator : Parcelable.Creator<AnalyticsConfiguration> {
        override fun createFromParcel(parcel: Parcel): AnalyticsConfiguration =
            AnalyticsConfiguration(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws if the stored name is not an ActionStatus constant.
                    ActionStatus.valueOf(parcel.readString()!!)
                }
            )

        override fun newArray(size: Int): Array<AnalyticsConfiguration?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsConfiguration) return false
        return level == other.level
    }

    /**
     * A null level hashes to 0, which matches equals treating two null levels as equal.
     */
    override fun hashCode(): Int = level?.hashCode() ?: 0

    override fun toString(): String = "AnalyticsConfiguration(level=$level)"
}
